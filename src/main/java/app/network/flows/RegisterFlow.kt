/*
 * Emits Loading(true), then the NetworkResult of running an ApiCallBlock through
 * AccountServiceHolder's safeApiCall. That ApiCallBlock is built from the holder, the
 * RegisterRequest and the value 9.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RegisterRequest
import kotlinx.coroutines.flow.FlowCollector

class RegisterFlow(
    private val repository: AccountServiceHolder,
    private val request: RegisterRequest
) {
    suspend operator fun invoke(
        collector: FlowCollector<NetworkResult<Any>>
    ) {
        collector.emit(NetworkResult.Loading(true))
        emit(collector)
    }

    private suspend fun emit(it: FlowCollector<NetworkResult<Any>>) {
        val receiver = repository
        // The holder is both a constructor argument of the call and the object that runs it.
        val apiCall = ApiCallBlock(receiver, request, 9)
        val data = receiver.safeApiCall(apiCall = apiCall)
        it.emit(data)
    }
}
