package app.partner

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the partner screen's request flows into its view model: `which` 0 posts to the
 * search results (one category's partners), any other value to the preload result (the category
 * list). Each value is a NetworkResult (Loading, then Success or NetworkError).
 */
class PartnerSearchCollector(
    private val viewModel: PartnerSearchViewModel,
    private val which: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val result = value as NetworkResult<Any>
        if (which == 0) {
            viewModel.mutableResults.setValue(result)
        } else {
            viewModel.mutableLoading.setValue(result)
        }
    }
}
