package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.AccountServiceHolder
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ReferralCodeVerifyRequest
import com.lorrovia.yatha.network.request.RegisterRequest
import com.lorrovia.yatha.network.response.LoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sign-up (J4/J34): registers the verified phone number as a customer and saves the referral code
 * entered after sign-up.
 */
class RegisterViewModel(
    val repository: AccountServiceHolder
) : ViewModel() {

    /** Register call: Loading, then Success/NetworkError carrying a LoginResponse. */
    @JvmField
    val registerState = EventLiveData<NetworkResult<*>>()
    val registerEventView: EventLiveData<NetworkResult<*>> get() = registerState

    /** Referral code call: Loading, then Success/NetworkError carrying a SuccessResponse. */
    @JvmField
    val otpState = EventLiveData<NetworkResult<*>>()
    val registerResultView: EventLiveData<NetworkResult<*>> get() = otpState

    /** The register body alone (null when the call failed without one). */
    val registerEvent = EventLiveData<LoginResponse?>()

    fun register(request: RegisterRequest) {
        viewModelScope.launch {
            registerState.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.register(request) } }
            registerState.setValue(result)
            registerEvent.setValue(result.data)
        }
    }

    suspend fun verifyReferralCode(request: ReferralCodeVerifyRequest) {
        otpState.setValue(NetworkResult.Loading<Any?>(true))
        otpState.setValue(withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.referralCodeVerify(request) } })
    }
}
