/*
 * Supplies a flow body that fetches watch-later details for a partner, emitting Loading(true)
 * before the repository's result.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsWatchLaterDetailsRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * All arguments go straight into the request; sessionEndTime may be null, while sessionId must be
 * a non-null string, possibly empty.
 */
internal fun shortsWatchLaterDetailsFlow2(
    repository: ShortsRepositoryImpl,
    partnerId: Int,
    offset: Int,
    limit: Int,
    sessionId: String,
    sessionEndTime: Long?,
): suspend FlowCollector<Any?>.() -> Unit = {
    val loading = NetworkResult.Loading<Any?>(true)
    emit(loading)

    val request =
        ShortsWatchLaterDetailsRequest(
            partnerId = partnerId,
            offset = offset,
            limit = limit,
            sessionId = sessionId,
            sessionEndTime = sessionEndTime
        )
    emit(repository.fetchWatchLaterDetails(request))
}
