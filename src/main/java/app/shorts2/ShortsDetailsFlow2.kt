/*
 * Emits a loading state into the collector, then emits the result of one partner-details fetch.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetworkResult<Any?>>.ShortsDetailsFlow2(
    partnerId: Int,
    pageNo: Int,
    pageSize: Int,
    sessionId: String,
    sessionEndTime: String,
    repository: ShortsRepository
) {
    emit(NetworkResult.Loading<Any?>(true))
    // The arguments are positional, so pageSize goes last, after sessionEndTime, rather than next
    // to pageNo.
    val request = ShortsDetailsByPartnerRequest(partnerId, pageNo, sessionId, sessionEndTime, pageSize)
    emit(repository.fetchDetailsByPartner(request))
}
