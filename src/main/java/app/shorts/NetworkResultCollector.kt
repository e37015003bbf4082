/*
 * Casts each follow-request emission to NetworkResult and forwards a rebuilt result to
 * onFollowResult. Success data is wrapped with the FollowEvent's message, and errors carry that
 * event.
 */
package app.shorts

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkResultCollector(
    private val owner: ShortsViewModel2,
    private val mapper: FollowEvent,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val result = value as NetworkResult<*>
        // A null isLoading becomes false and a missing error message becomes an empty string.
        owner.onFollowResult(when (result) {
            is NetworkResult.Loading      -> NetworkResult.Loading(result.isLoading == true)
            is NetworkResult.Success      -> NetworkResult.Success(mapper.withMessage(result.data as String?))
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "", mapper)
        })
    }
}
