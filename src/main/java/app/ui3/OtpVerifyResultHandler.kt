/*
 * Reacts to network results for OtpBottomSheet as a function object. The input is cast to
 * NetworkResult, so any other value throws; branch 0 treats it as an OTP validation and any other
 * branch value as a resend. Loading shows the fragment's spinner in both modes, validation
 * outcomes clear it and then close the sheet or call back, and resend data goes to
 * handleResendResponse.
 */
package app.ui3

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.RegisterOTPValidateResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.bumptech.glide.f_2

class OtpVerifyResultHandler(private val fragment: OtpBottomSheet, private val branch: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val result = input as NetworkResult<*>
        when (branch) {
            0 ->
                when (result) {
                    is NetworkResult.Success -> {
                        val response = result.data as RegisterOTPValidateResponse?

                        fragment.dismissLoading()
                        // A null body only clears loading; the sheet stays open with no message.
                        if (response != null) {
                            if (response.isResponseSuccess()) {
                                // The sheet closes before callback runs, and a null callback is
                                // skipped.
                                fragment.dismiss()
                                fragment.callback?.invoke()
                            } else {
                                // Only the first error's code and message are passed on, and then
                                // the sheet closes.
                                if (response.errors != null && response.errors!!.isNotEmpty()) {
                                    fragment.handleError(
                                        response.errors!![0].code, response.errors!![0].message
                                    )
                                    fragment.dismiss()
                                } else {
                                    f_2.H(fragment.requireContext(), response.message)
                                }
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.showLoading()
                    }

                    is NetworkResult.NetworkError -> {
                        // In this branch a network error that carries data clears loading and
                        // shows the error, and the sheet stays open.
                        if (result.data == null) {
                            fragment.dismissLoading()
                            fragment.showErrorSheet(result.message.toString())
                            fragment.dismiss()
                        } else {
                            fragment.dismissLoading()
                            fragment.showErrorSheet(result.message.toString())
                        }
                    }
                }

            else ->
                when (result) {
                    is NetworkResult.Success -> {
                        // Data must be a non-null ResendOTPResponse, since the cast throws on null
                        // or on another type.
                        fragment.handleResendResponse(result.data as ResendOTPResponse)
                    }

                    is NetworkResult.Loading -> {
                        fragment.showLoading()
                    }

                    is NetworkResult.NetworkError -> {
                        // Without data the resend error closes the sheet; with data it is handled
                        // like a successful resend response.
                        if (result.data == null) {
                            fragment.dismissLoading()
                            fragment.showErrorSheet(result.message.toString())
                            fragment.dismiss()
                        } else {
                            fragment.handleResendResponse(result.data as ResendOTPResponse)
                        }
                    }
                }
        }
        // Unit fills the Any? return that the function type requires.
        return Unit
    }
}
