/*
 * Handles clicks for OtpVerificationSheet according to branch. Branch 0 asks the sheet's
 * OtpViewModel to resend a code to phoneNo, branches 1 and 2 dismiss the sheet, and any other
 * value runs checkOtpComplete.
 */
package app.ui3

import android.view.View
import app.viewmodel.OtpViewModel
import com.lorrovia.yatha.network.request.ResendOTPRequest

class OtpClickListener(private val fragment: OtpVerificationSheet, private val branch:Int):View.OnClickListener{
    override fun onClick(view: View?) {
        when (branch) {
            // viewModel.value must be an OtpViewModel, or the cast throws.
            0 -> {
                (fragment.viewModel.value as OtpViewModel).resendOtp(
                    ResendOTPRequest(
                        5, fragment.phoneNo
                    )
                )
            }

            1 ->
                fragment.dismiss()

            2 ->
                fragment.dismiss()

            else -> {
                fragment.checkOtpComplete()
            }

        }
    }
}
