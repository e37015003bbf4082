package app.network.flows

import app.shorts2.ShortsRepositoryImpl
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the shorts feed flow, for ContinuationFlow: emits Loading, then the first feed page
 * fetched with a default request. The last argument is the unused continuation slot of the callers.
 */
@Suppress("UNUSED_PARAMETER")
fun ShortsFetchFlow(
    repository: ShortsRepositoryImpl,
    continuation: Any?
): suspend (FlowCollector<Any?>) -> Unit = { collector ->
    collector.emit(NetworkResult.Loading<Any?>(true))
    collector.emit(repository.fetchFeed(ShortsFeedRequest()))
}
