/*
 * Sends a loading marker to the collector, then whatever safeApiCall returns for the login OTP
 * verification request.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import kotlinx.coroutines.flow.FlowCollector

class OtpVerifyFlow(private val repository: DualApiRepository, private val request: OTPVerifyRequest) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        // Loading comes first so collectors see it before the call suspends.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.loginOTPVerify(request) }
        collector.emit(response)
    }
}
