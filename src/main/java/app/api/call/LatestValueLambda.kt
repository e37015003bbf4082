package app.api.call

import app.viewmodel.FeedViewModel
import com.lorrovia.yatha.network.base.NetworkResult

/**
 * collectLatest handler: kind 16 posts each feed result to [FeedViewModel.feed]. The second
 * argument is the unused continuation slot of the callers.
 */
class LatestValueLambda(
    private val owner: Any,
    @Suppress("unused") private val continuation: Any?,
    private val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (kind) {
            16 -> (owner as FeedViewModel).feed.postValue(value as NetworkResult<*>)
            else -> throw IllegalArgumentException("Unknown latest-value kind $kind")
        }
    }
}
