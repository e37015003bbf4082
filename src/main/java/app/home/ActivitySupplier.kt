/*
 * Supplies one object from a ShortsPartnerActivity on each invoke, picked by the kind fixed at
 * construction: a searched-shorts binding inflated with the activity's layout inflater, or the
 * activity's default view-model factory, view-model store or default creation extras.
 */
package app.home

import app.binding.ActivityShortSearchedBinding
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity

class ActivitySupplier(
    private val activity: ShortsPartnerActivity,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Kinds 1 to 11 cycle through factory, store and extras in that order; kind 12, any larger
     * kind and any negative kind fall to the extras branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ActivityShortSearchedBinding.inflate(activity.layoutInflater)
        1 -> activity.defaultViewModelProviderFactory
        2 -> activity.viewModelStore
        3 -> activity.defaultViewModelCreationExtras
        4 -> activity.defaultViewModelProviderFactory
        5 -> activity.viewModelStore
        6 -> activity.defaultViewModelCreationExtras
        7 -> activity.defaultViewModelProviderFactory
        8 -> activity.viewModelStore
        9 -> activity.defaultViewModelCreationExtras
        10 -> activity.defaultViewModelProviderFactory
        11 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
