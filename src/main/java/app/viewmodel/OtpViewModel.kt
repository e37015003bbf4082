package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceCarrier
import app.network.flows.ResendOtpFlow
import app.network.flows.VerifyOtpFlow
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import com.lorrovia.yatha.network.request.RequestOTP
import com.lorrovia.yatha.network.request.ResendOTPRequest
import com.lorrovia.yatha.network.request.VerifyOTPRequest
import com.lorrovia.yatha.network.response.ResendOTPResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One-time passwords (J3/J25/J31): sends or re-sends an OTP to a phone number and verifies the
 * code the user typed. Screens read either the raw NetworkResult streams or the response bodies.
 */
class OtpViewModel(
    val repository: ApiServiceCarrier
) : ViewModel() {

    /** Result of validate-otp (purchase and phone-change sheets): Loading, then the answer. */
    @JvmField
    val verifyOtpResult = EventLiveData<NetworkResult<*>>()
    val verifyState: EventLiveData<NetworkResult<*>> get() = verifyOtpResult

    /** Result of request-otp as NetworkResult (sheets and the login OTP screen). */
    @JvmField
    val resendOtpResult = EventLiveData<NetworkResult<*>>()
    val resendStateView: EventLiveData<NetworkResult<*>> get() = resendOtpResult

    /** Result of the generic requestOTP / verifyOTP endpoints (SuccessResponse bodies). */
    @JvmField
    val otpState = EventLiveData<NetworkResult<*>>()

    /** The request-otp body, or null when the call failed without one. */
    val resendOtpResponse = EventLiveData<ResendOTPResponse?>()
    val mResendOTPEvent: EventLiveData<ResendOTPResponse?> get() = resendOtpResponse
    val resendOtpLiveData: EventLiveData<ResendOTPResponse?> get() = resendOtpResponse

    /** Sends (again) an OTP of the given type to the phone number. */
    fun resendOtp(request: ResendOTPRequest) {
        viewModelScope.launch {
            ResendOtpFlow(repository, request)().flowOn(Dispatchers.IO).collect { result ->
                resendOtpResult.setValue(result)
                if (result !is NetworkResult.Loading<*>) {
                    resendOtpResponse.setValue(result.data as? ResendOTPResponse)
                }
            }
        }
    }

    /** Verifies a code with validate-otp; the answer arrives on [verifyOtpResult]. */
    suspend fun verifyOtp(request: OTPVerifyRequest) {
        VerifyOtpFlow(repository, request).invoke { result ->
            withContext(Dispatchers.Main) { verifyOtpResult.setValue(result) }
        }
    }

    fun requestOtp(request: RequestOTP) {
        viewModelScope.launch {
            otpState.setValue(NetworkResult.Loading<Any?>(true))
            otpState.setValue(withContext(Dispatchers.IO) { repository.safeApiCall { repository.service.otpRequest(request) } })
        }
    }

    fun verifyOtpCode(request: VerifyOTPRequest) {
        viewModelScope.launch {
            otpState.setValue(NetworkResult.Loading<Any?>(true))
            otpState.setValue(withContext(Dispatchers.IO) { repository.safeApiCall { repository.service.otpVerify(request) } })
        }
    }
}
