package app.shorts

import androidx.lifecycle.ViewModel
import app.shorts2.ShortsPageResult
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each list result to the shorts view model that asked for it: ShortsViewModel2 turns it
 * into its feed state; ShortsViewModel posts kind 4 (episodes) to [ShortsViewModel.episodes] and
 * any other kind (feed pages) to [ShortsViewModel.items].
 */
class ListCollector(
    private val viewModel: ViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as NetworkResult<*>
        when (val vm = viewModel) {
            is ShortsViewModel2 -> vm.onFeedResult(result)
            is ShortsViewModel -> if (kind == 4) {
                vm.episodes.postValue(result)
            } else {
                @Suppress("UNCHECKED_CAST")
                vm.items.postValue(result as NetworkResult<ShortsPageResult>)
            }
        }
    }
}
