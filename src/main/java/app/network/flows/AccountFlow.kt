package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the account profile flow, for ContinuationFlow: emits Loading, then the result of
 * the my-profile call. The last argument is the unused continuation slot of the callers.
 */
@Suppress("UNUSED_PARAMETER")
fun AccountFlow(
    repository: DualApiRepository,
    continuation: Any?
): suspend (FlowCollector<Any?>) -> Unit = { collector ->
    collector.emit(NetworkResult.Loading<Any?>(true))
    collector.emit(repository.safeApiCall { repository.apiService.getMyProfile() })
}
