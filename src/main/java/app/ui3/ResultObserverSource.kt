/*
 * Handles NetworkResult emissions for a promo payment sheet: index 0 handles promo validation, 1 a
 * subscription request, and any other value an OTP resend. Each branch shows loading on Loading
 * and passes Success data to the sheet. On NetworkError, each branch either closes the sheet with
 * an error sheet when no body arrived, or treats the body as a response. A successful validation
 * turns the sheet's views into a second review step. Its errors are routed by the first error code
 * to subscription dialogs, promo-code dialogs or handleError.
 */
package app.ui3

import app.util.hide
import app.util.show
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.PromoValidResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.f_2

/** Observer of network results for [PromoReviewPaymentSheet]; [index] picks the request it handles. */
class ResultObserverSource(
    val fragment: PromoReviewPaymentSheet,
    val index: Int,
) : (Any?) -> Any? {
    /**
     * Always returns Unit; p1 must be a NetworkResult or the cast below throws.
     */
    override operator fun invoke(p1: Any?): Any? {
        val result = p1 as NetworkResult<*>
        when (index) {
            0 -> when (result) {
        is NetworkResult.Success -> {
            val response = result.data as PromoValidResponse?
            fragment.dismissLoading()

            // With null data the let block is skipped, so only the loading dismissal takes effect.
            response?.let {
                if (it.isResponseSuccess()) {

                    // A missing payment description becomes an empty string rather than leaving
                    // the previous text.
                    fragment.binding.termConditionText.titleText.text = it.data?.paymentDescription ?: ""
                    fragment.bindingInitialized = true
                    fragment.binding.apply {
                        val dotCardOne = dotCardOne
                        val pointLabel = pointLabel
                        pointLabel.isEnabled = false
                        pointLabel.hide()
                        descriptionLabel.hide()
                        termConditionText.root.show()
                        // The subtitle takes the point label's trimmed text after that label is
                        // disabled and hidden.
                        termConditionText.subtitleText.text = pointLabel.text.toString().trim()

                        closeIcon.show()
                        val loginData = fragment.loginData

                        // With a stored phone number the second card shows it; without one,
                        // confirm starts disabled. PromoTextWatcherSource index 0 enables
                        // dotCardOne on a PromoReviewPaymentBinding once non-empty text arrives.
                        if (loginData.phoneNo.isNotEmpty()) {
                            dotCardTwo.show()
                            nameLabel.text = loginData.phoneNo
                        } else {
                            dotCardOne.isEnabled = false
                            timeLabel.root.show()
                        }
                        dotCardOne.text = fragment.getString(R.string.str_confirm)
                        // The step number is passed as the string "2" into the step format
                        // resource.
                        descriptionText.text = fragment.getString(R.string.str_step_count, "2")
                        termConditionLabel.text = fragment.getString(R.string.str_review_payment)
                    }
                } else if (!it.errors.isNullOrEmpty()) {
                    // Only the first error is examined; any later entries are ignored.
                    val firstError = it.errors!![0]
                    // Codes 6006 and 6007 both open the subscribed dialog, but only 6006 passes
                    // the navigation callback; six listed codes open the promo-code dialog; others
                    // go to handleError.
                    when (firstError.code) {
                        "6006" ->
                            SubscriptionDialogs.showSubscribedDialog(
                                fragment.requireContext(), fragment.requireActivity(),
                                it.emptyTitle, it.emptyMessage, fragment::navigateToMySubscription,
                            )
                        "6007" ->  SubscriptionDialogs.showSubscribedDialog(
                            fragment.requireContext(), fragment.requireActivity(),
                            it.emptyTitle, it.emptyMessage, null
                        )
                        "2108", "2109", "2110", "2113", "2114", "2120" ->
                            SubscriptionDialogs.showPromoCodeErrorDialog(
                                fragment.requireContext(), fragment.requireActivity(),
                                it.emptyTitle, it.emptyMessage, it.shortErrorTitle,
                            )
                        else ->  fragment.handleError(it.errors!![0].code, it.errors!![0].message)
                    }

                } else {
                    // With neither success nor errors, the response message is passed to f_2.H.
                    f_2.H(fragment.requireContext(), it.message)
                }
            }
        }

        is NetworkResult.NetworkError -> {
            // Loading is dismissed before data is checked, so both paths below start with it
            // closed.
            fragment.dismissLoading()
            if (result.data == null) {
                fragment.dismissLoading()
                fragment.showErrorSheet(result.message.toString())
                fragment.dismiss()
            } else {
                // With a body, invoke re-enters with a Success wrapping the same data; the index
                // is unchanged, so the Success branch above handles it.
                invoke(NetworkResult.Success(result.data))
            }

        }

        is NetworkResult.Loading -> {
            fragment.showLoading()
        }

        else -> f_2.H(fragment.requireContext(), "Error")
    }
            // Unlike index 0, loading is dismissed here only when no body arrived; any body goes
            // straight to handleSubscriptionResponse.
            1 -> when (result) {
        is NetworkResult.Success -> {
            fragment.handleSubscriptionResponse(result.data as SuccessResponse?)
        }

        is NetworkResult.NetworkError -> {
            if (result.data == null) {
                fragment.dismissLoading()
                fragment.showErrorSheet(result.message.toString())
                fragment.dismiss()
            } else {
                fragment.handleSubscriptionResponse(result.data as SuccessResponse)
            }

        }

        is NetworkResult.Loading -> {
            fragment.showLoading()
        }

        else -> f_2.H(fragment.requireContext(), "Error")
    }
            else -> when (result) {
        is NetworkResult.Success<*> -> {
            // Any index other than 0 and 1 lands here; unlike the branches above, there is no
            // fallback for other result types.
            val response = result.data as ResendOTPResponse?
            fragment.handleResendOtpResponse(response)
        }

        is NetworkResult.Loading<*> -> {
            fragment.showLoading()
        }

        is NetworkResult.NetworkError -> {
            // With no body the sheet closes behind an error sheet; otherwise the body is handled
            // as a resend response.
            if (result.data == null) {
                fragment.dismissLoading()
                fragment.showErrorSheet(result.message.toString())
                fragment.dismiss()
            } else {
                fragment.handleResendOtpResponse(result.data as ResendOTPResponse)
            }

        }
    }
        }
        return Unit
    }
}
