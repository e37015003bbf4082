package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PartnerSearchRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the partner search API call.
 * @param request :PartnerSearchRequest
 */
inline fun ApiRepository.partnerSearchFlow(request: PartnerSearchRequest) = flow {
    // Both values must be emitted from this builder's coroutine, never from another context.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.partnerSearch(request) })
}

/**
 * The body of the partner search flow, for ContinuationFlow: emits Loading, then the result of
 * the search for [request]. The last argument is the unused continuation slot of the callers.
 */
@Suppress("UNUSED_PARAMETER")
fun PartnerSearchFlow(
    repository: ApiRepository,
    request: PartnerSearchRequest,
    continuation: Any?
): suspend (kotlinx.coroutines.flow.FlowCollector<Any?>) -> Unit = { collector ->
    collector.emit(NetworkResult.Loading<Any?>(true))
    collector.emit(repository.safeApiCall { repository.apiService.partnerSearch(request) })
}

/**
 * The body of the partner preload flow (the category list), for ContinuationFlow: emits Loading,
 * then the preload call's result, as PlanRetryFlow does.
 */
@Suppress("UNUSED_PARAMETER")
fun PartnerSearchFlow(
    repository: ApiRepository,
    continuation: Any?
): suspend (kotlinx.coroutines.flow.FlowCollector<Any?>) -> Unit = { collector ->
    PlanRetryFlow(repository).invoke(collector)
}
