/*
 * Handles taps on the controls of a SubscriptionReviewSheet, with the action picked by the mode
 * given at construction. Mode 0 asks the sheet's view model for the package voucher, modes 1 and 2
 * close the sheet, and any other mode hands the typed text and the plan to the sheet's onConfirm
 * before closing it.
 */
package app.ui3

import android.view.View

import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.request.SubscriptionPackageDetailRequest
import kotlinx.coroutines.launch

class PackageActionListener2(
    val subtitleSheet: SubscriptionReviewSheet,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // request the details of the package
            0 -> {
                val viewModel = subtitleSheet.viewModel
                // The request takes the plan's packageId as a string.
                val request = SubscriptionPackageDetailRequest(
                    subtitleSheet.subscriptionPlan.packageId.toString()
                )
                // The call runs in viewModelScope, so it outlives this click and is cancelled only
                // when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.packageVoucher(request)
                }
            }

            // dismiss
            1 -> {
                subtitleSheet.dismiss()
            }

            // dismiss
            2 -> {
                subtitleSheet.dismiss()
            }

            // pass the entered text on, or show that it is required
            else -> {
                // Only an empty field is rejected; text made of spaces passes and is sent as
                // typed.
                if (subtitleSheet.binding.inputField.text.toString().isNotEmpty()) {
                    subtitleSheet.onConfirm(
                        subtitleSheet.subscriptionPlan,
                        subtitleSheet.binding.inputField.text.toString()
                    )
                    subtitleSheet.dismiss()
                } else {
                    // The sheet stays open with an inline error, so the user can type and tap
                    // again.
                    subtitleSheet.binding.inputField.error = subtitleSheet.getString(R.string.require)
                }
            }
        }
    }

}
