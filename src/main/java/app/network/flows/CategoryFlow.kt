package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.CategoryListRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of the category list flow, for ContinuationFlow: emits Loading, then the result of the
 * category list call for the default (unset) category type. The last argument is the unused
 * continuation slot of the callers.
 */
@Suppress("UNUSED_PARAMETER")
fun CategoryFlow(
    repository: SearchRepository,
    continuation: Any?
): suspend (FlowCollector<Any?>) -> Unit = { collector ->
    collector.emit(NetworkResult.Loading<Any?>(true))
    collector.emit(repository.safeApiCall { repository.apiService.getCategoryList(CategoryListRequest()) })
}
