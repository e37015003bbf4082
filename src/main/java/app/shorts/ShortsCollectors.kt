package app.shorts

import app.shorts2.ShortVideoItem
import app.shorts2.ShortsPageResult
import app.shorts2.ShortsWatchHistoryResult
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Share results are fire and forget: the share sheet opens whatever the server answers, so both
 * collectors just drain the flow.
 */
object ShareResultCollector {
    val forShortsViewModel2: FlowCollector<Any?> = FlowCollector { }
    val forShortsViewModel: FlowCollector<Any?> = FlowCollector { }
}

/** Posts each episodes result (Loading, Success, Error) to [ShortsViewModel.episodes]. */
class ViewModelStoreCollector(
    private val viewModel: ShortsViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.episodes.postValue(value as NetworkResult<*>)
    }
}

/**
 * Kind 1 posts feed-page results to [ShortsViewModel.items]; any other kind posts to
 * [ShortsViewModel.episodes].
 */
class ShortsFlowCollector(
    private val viewModel: ShortsViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as NetworkResult<*>
        if (kind == 1) {
            @Suppress("UNCHECKED_CAST")
            viewModel.items.postValue(result as NetworkResult<ShortsPageResult>)
        } else {
            viewModel.episodes.postValue(result)
        }
    }
}

/**
 * ShortsViewModel2's side of NetworkSuccessCollector: a successful watch-history save with a
 * non-blank view count posts a ShortsWatchEvent for the video at [index]; anything else posts
 * nothing.
 */
class WatchCountCollector(
    private val viewModel: ShortsViewModel2,
    private val video: ShortVideoItem,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as? NetworkResult.Success<*> ?: return
        val text = (result.data as? ShortsWatchHistoryResult)?.totalViewCountDisplayText
        if (text.isNullOrBlank()) return
        viewModel.watchHistoryState.send(ShortsWatchEvent(video.id, index, text))
    }
}
