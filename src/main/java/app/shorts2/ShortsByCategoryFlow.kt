/*
 * Supplies the body of a flow that fetches one page of shorts for a category.
 */
package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsByCategoryRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection emits Loading(true) first, then the result of fetchByCategory, so collectors see
 * the loading state before the data.
 */
internal fun shortsByCategoryFlow(
    repository: ShortsRepositoryImpl,
    categoryId: Int,
    page: Int,
): suspend FlowCollector<Any?>.() -> Unit = {
    val loading = NetworkResult.Loading<Any?>(true)
    emit(loading)

    val request = ShortsByCategoryRequest(
        categoryId,
        page = page
    )
    emit(repository.fetchByCategory(request))
}
