package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of a reaction call.
 *
 * This flow builds a request object using the given reaction identifier and type
 * and delegates to the repository's [postReaction] method. A missing reaction
 * identifier is sent as -1.
 */
internal class ShortsReactionFlow(
    private val repository: ShortsRepositoryImpl,
    private val shortId: Int,
    private val reactionId: Int?,
    private val reactionType: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Loading always comes first, before the suspending postReaction call; if that call
        // throws, the exception leaves invoke and no result follows the loading state.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val request = ShortsReactionRequest(
            shortVideoId = shortId,
            reactionId = reactionId ?: -1,
            reactionType = reactionType
        )
        collector.emit(repository.postReaction(request))
    }
}
