/*
 * Lazy supplier for OTPActivity keyed by kind: 0 inflates the screen's binding, and kinds 1 to 9
 * cycle in threes through the view-model provider factory, view-model store and creation extras.
 */
package app.ui2

import com.lorrovia.yatha.activities.OTPActivity
import app.binding.OtpBinding2 as ActivityOtpBinding

class OtpScreenProvider(private val activity: OTPActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ActivityOtpBinding.inflate(activity.layoutInflater)
        1 -> activity.defaultViewModelProviderFactory
        2 -> activity.viewModelStore
        3 -> activity.defaultViewModelCreationExtras
        4 -> activity.defaultViewModelProviderFactory
        5 -> activity.viewModelStore
        6 -> activity.defaultViewModelCreationExtras
        7 -> activity.defaultViewModelProviderFactory
        8 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
