/*
 * On collection, emits a loading result, then resendOTP's result via safeApiCall. Unlike its
 * sibling flows, it reads the service field of an ApiServiceCarrier.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ResendOTPRequest
import kotlinx.coroutines.flow.flow

class ResendOtpFlow(
    private val repository: ApiServiceCarrier,
    private val request: ResendOTPRequest
) {
    suspend operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall { repository.service.resendOTP(request) })
    }
}
