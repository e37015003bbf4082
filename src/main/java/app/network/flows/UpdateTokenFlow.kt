/*
 * Sends the token update as a cold flow. Nothing runs until it is collected, then it emits a
 * loading result followed by the safeApiCall result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UpdateTokenRequest
import kotlinx.coroutines.flow.flow

class UpdateTokenFlow(private val repository: UpdateTokenRepository, private val request: UpdateTokenRequest) {
    suspend operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.updateToken(request) })
    }
}
