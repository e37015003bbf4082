/*
 * Builds a flow body that emits a loading result, then the repository's response for a partner
 * list request made from the arguments.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsListByPartnerRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing is emitted until a collector runs the returned lambda, and each run sends a new request.
 */
internal fun shortsListByPartnerFlow(
    repository: ShortsRepositoryImpl,
    partnerId: Int,
    limit: Int,
): suspend FlowCollector<Any?>.() -> Unit = {
    val loading = NetworkResult.Loading<Any?>(true)
    emit(loading)

    val request = ShortsListByPartnerRequest(
        partnerId = partnerId,
        pageNo = limit
    )
    emit(repository.fetchListByPartner(request))
}
