/*
 * Maps NetworkResult updates from OTP calls onto OtpVerificationSheet. Branch 0 reads the payload
 * as a RegisterOTPValidateResponse, and any other branch reads it as a ResendOTPResponse. Loading
 * shows the progress view. Success, and a NetworkError that carries data, both go to the matching
 * response handler. A NetworkError without data hides loading, shows the message in an error sheet
 * and dismisses the sheet.
 */
package app.ui3

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.RegisterOTPValidateResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse

class OtpRegisterResultHandler(private val fragment:OtpVerificationSheet,private val branch: Int):(Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // The input must be a NetworkResult, or the cast throws ClassCastException.
        val result = input as NetworkResult<*>
        // The value returned is whatever the chosen fragment call yields. The resend Success case
        // returns Unit explicitly.
        return when(branch){
            0->
                when (result) {
                    is NetworkResult.Success -> {
                        fragment.handleRegisterResponse(result.data as RegisterOTPValidateResponse)
                    }
                    is NetworkResult.Loading -> {
                        fragment.showLoading()
                    }
                    is NetworkResult.NetworkError -> {
                        // A NetworkError that still has a body is treated like a success and sent
                        // to the normal response handler.
                        if (result.data == null) {
                            fragment.dismissLoading()
                            fragment.showErrorSheet(result.message.toString())
                            fragment.dismiss()
                        }else{
                            // The cast assumes the error body has the same response type as in the
                            // success case.
                            fragment.handleRegisterResponse(result.data as RegisterOTPValidateResponse)
                        }
                    }
                }
            else->
                when (result) {
                    is NetworkResult.Success -> {
                        fragment.handleResendResponse(result.data as ResendOTPResponse)
                        Unit
                    }
                    is NetworkResult.Loading -> {
                        fragment.showLoading()

                    }
                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            fragment.dismissLoading()
                            fragment.showErrorSheet(result.message.toString())
                            fragment.dismiss()
                        }else{
                            fragment.handleResendResponse(result.data as ResendOTPResponse)
                        }
                    }
                }
        }
    }

}
