package app.ui3

import android.view.View
import com.lorrovia.yatha.network.request.ResendOTPRequest

/**
 * Click handling for [OtpBottomSheet]: kind 0 validates the entered code, kind 1 asks for
 * the code to be sent again, the other kinds close the sheet.
 */
class OtpDialogClickListener(private val owner: OtpBottomSheet, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner.apply {
                    validateOtp()
                }
            }

            1 -> {
                owner.apply {
                    // The request reads the sheet's phoneNumber at click time, so a number set
                    // after the sheet opened is used.
                    viewModel.resendOtp(
                        ResendOTPRequest(5, phoneNO)
                    )
                }
            }

            // Kind 2 and every other kind only dismiss the sheet.
            2 -> {
                owner.apply {
                    dismiss()
                }
            }

            else -> {
                owner.apply {
                    dismiss()
                }
            }
        }
    }
}
