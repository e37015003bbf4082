package app.viewmodel

import com.lorrovia.yatha.network.request.LiveChannelWatchRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that reports a live channel as being watched (liveChannelWatch) through the
 * channel screen's view model; the result arrives on its watch state. [kind] is the caller's
 * request number (9) and [completion] is kept for the caller's signature and unused.
 */
class WatchReportLambda(
    private val viewModel: ProfileViewModel2,
    private val request: LiveChannelWatchRequest,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.watchData(request)
    }
}
