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
) : suspend (FlowCollector<Any?>) -> Unit {
    /** The trailing argument is the caller's continuation slot; it is not used. */
    constructor(repository: ShortsRepositoryImpl, shortId: Int, reactionId: Int?, reactionType: Int, continuation: Any?) : this(repository, shortId, reactionId, reactionType)

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Loading always comes first, before the suspending postReaction call; if that call
        // throws, the exception leaves invoke and no result follows the loading state.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val request = ShortsReactionRequest(
            shortsId = shortId,
            shortsEpisodeId = reactionId ?: -1,
            reactionStatus = reactionType
        )
        collector.emit(repository.postReaction(request))
    }
}
