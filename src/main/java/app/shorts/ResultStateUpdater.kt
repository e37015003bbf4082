/*
 * Wraps each network result of a short's like request and passes it to the view model's
 * onLikeResult: loading state passes through, success becomes a confirmed reaction event, and an
 * error keeps the original event.
 */
package app.shorts

import com.lorrovia.yatha.network.base.NetworkResult
import app.shorts2.ShortsReactionPayload
import kotlinx.coroutines.flow.FlowCollector

class ResultStateUpdater(
    val viewModel: ShortsViewModel2,
    val transform: ShortsReactionEvent,
    val fallbackFlag: Boolean,
    val fallbackDuration: Long
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val res = value as NetworkResult<*>
        viewModel.onLikeResult(when (res) {
            is NetworkResult.Loading<*> -> NetworkResult.Loading(res.isLoading == true)
            is NetworkResult.Success<*> -> {
                // A null payload falls back to the constructor values: with a null payload,
                // fallbackFlag true and fallbackDuration 12, the event becomes
                // withConfirmed(transform, true, 12).
                val payload = res.data as ShortsReactionPayload?
                NetworkResult.Success(ShortsReactionEvent.withConfirmed(transform, payload?.liked ?: fallbackFlag, payload?.likeCount ?: fallbackDuration))
            }
            is NetworkResult.NetworkError<*> -> NetworkResult.NetworkError(res.message ?: "", transform)
        })
    }
}
