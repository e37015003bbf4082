package app.network.flows

import app.api.call.ApiCallContinuation
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls the OTP verification endpoint.
 * Emits a loading state first, then the result of the call.
 */
class VerifyOtpFlow(
    private val repository: ApiServiceCarrier,
    private val request: OTPVerifyRequest
) {
    /**
     * Emission order is fixed: Loading first, then the call's result, both into the same
     * collector.
     */
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall(apiCall = ApiCallContinuation(repository, request, 28))
        // No Loading(false) follows; this result emission is the only end-of-loading signal.
        collector.emit(response)
    }
}
