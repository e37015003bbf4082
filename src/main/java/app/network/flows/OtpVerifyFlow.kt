package app.network.flows

import app.api.call.RepositoryLoadRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import kotlinx.coroutines.flow.FlowCollector

class OtpVerifyFlow(private val repository: LoginRepository, private val request: OTPVerifyRequest) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        // Emits exactly two values in order: Loading, then whatever safeApiCall returns for the
        // OTP verification.
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Unlike the other flows, this call passes its own first argument instead of the default
        val response = repository.safeApiCall(RepositoryLoadRequest(2, null, 2)) { repository.apiService.verifyOTP(request) }
        collector.emit(response)
    }
}
