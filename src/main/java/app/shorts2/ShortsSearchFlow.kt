package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of a search call.
 *
 * The request is built using the provided search text and player context.
 */
internal class ShortsSearchFlow(
    private val repository: ShortsRepositoryImpl,
    private val searchText: String?,
    private val playerId: Int,
    private val sessionKey: String,
    private val deviceId: String,
    private val locationId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // searchText is used only as a hashtag id. Null or non-numeric text such as "abc" gives a
        // null hashtagId, while "42" gives 42.
        val hashtagId = searchText?.let { it.toIntOrNull() }
        // Always asks for the first page of 10. searchText itself is always sent as null.
        val request = ShortsSearchPlayerFeedRequest(
            shortsDetailId = hashtagId,
            sessionId = sessionKey,
            shortsSessionEndTime = deviceId,
            partnerId = playerId,
            pageNo = 1,
            limit = 10,
            searchString = locationId
        )
        collector.emit(repository.fetchSearchPlayerFeed(request))
    }
}
