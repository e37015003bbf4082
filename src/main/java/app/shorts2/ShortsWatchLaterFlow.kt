package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of a watch-later call.
 */
internal class ShortsWatchLaterFlow(
    private val repository: ShortsRepositoryImpl,
    private val shortId: Int,
    private val seasonId: Int?,
    private val filter: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {
    /** The trailing argument is the caller's continuation slot; it is not used. */
    constructor(repository: ShortsRepositoryImpl, shortId: Int, seasonId: Int?, filter: Boolean, continuation: Any?) : this(repository, shortId, seasonId, filter)

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Arguments are positional. A null seasonId is sent as an empty string, so 7 becomes "7"
        // and null becomes "".
        val request = ShortsWatchLaterRequest(shortId, seasonId?.toString().orEmpty(), filter)
        collector.emit(repository.addWatchLater(request))
    }
}
