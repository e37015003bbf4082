package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the OTP verify API call.
 * @param request :OTPVerifyRequest
 */
inline fun DualApiRepository.otpVerifyFlow2(request: OTPVerifyRequest) = flow {
    // A new phone's OTP is checked by validate-otp, whose reply its observer reads; loading precedes the result.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.registerOTPVerify(request) })
}
