/*
 * Loads one of three session-based lists through the repository and forwards every result to the
 * owner via NetworkResultForwarder. The tag is 2 for kind 0, 3 for kind 1, and 4 for any other
 * kind.
 */
package app.shorts

import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime
import com.bumptech.glide.user
import app.api.call.ContinuationFlow
import app.shorts2.ShortsRepositoryImpl
import app.shorts2.ShortsWatchLaterDetailsFlow2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ShortsSessionCollector(
    val owner: ShortsViewModel2,
    val from: Int,
    val size: Int,
    val limit: Int,
    val kind: Int
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> (owner.repository as ShortsRepositoryImpl).fetchSessionFeed(from, size, limit)
                .collect(NetworkResultForwarder(owner, 2))
            1 -> (owner.repository as ShortsRepositoryImpl).fetchSessionWatchHistory(from, size, limit)
                .collect(NetworkResultForwarder(owner, 3))
            else -> {
                val impl = owner.repository as ShortsRepositoryImpl
                // An empty user session id falls back to getCdnSessionId().
                val sessionId = user.sessionId.ifEmpty { getCdnSessionId() }
                // An empty end time falls back to the guest value. toLongOrNull turns text that is
                // not a whole number into null, for example "" gives null.
                val endTime = user.shortsSessionEndTime.ifEmpty { getGuestShortsSessionEndTime() }.toLongOrNull()
                // Only this branch wraps the request itself and shifts it onto Dispatchers.IO.
                ContinuationFlow(ShortsWatchLaterDetailsFlow2(impl, from, size, limit, sessionId, endTime, null))
                    .flowOn(Dispatchers.IO)
                    .collect(NetworkResultForwarder(owner, 4))
            }
        }
    }
}
