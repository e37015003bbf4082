/*
 * Starts three view-model loads that collect repository flows into NetworkResultForwarder, each
 * with its own integer tag: 6 for the session feed, 7 for watch history and 8 for watch-later
 * details. The session feed and watch history both pass 1 as the third repository argument.
 */
package app.shorts

import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime
import com.bumptech.glide.user
import app.api.call.ContinuationFlow
import app.shorts2.ShortsRepositoryImpl
import app.shorts2.ShortsWatchLaterDetailsFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun fetchSessionFeed(
    owner: ShortsViewModel2,
    shortsEpisodeId: Int,
    sessionKey: Int,
) {
    (owner.repository as ShortsRepositoryImpl)
        .fetchSessionFeed(shortsEpisodeId, sessionKey, 1)
        .collect(NetworkResultForwarder(owner, 6))
}

suspend fun loadWatchLaterDetails(
    owner: ShortsViewModel2,
    id: Int,
    limit: Int,
) {
    val repository = owner.repository as ShortsRepositoryImpl
    // Stored session values are used unless they are empty, then the fallbacks apply
    val sessionId = user.sessionId
    val session = if (sessionId.isEmpty()) getCdnSessionId() else sessionId
    val shortsSessionEndTime = user.shortsSessionEndTime
    // A missing or non-numeric end time becomes null through toLongOrNull instead of throwing.
    val sessionEndTime = (if (shortsSessionEndTime.isEmpty()) getGuestShortsSessionEndTime() else shortsSessionEndTime).toLongOrNull()
    // Only this load is wrapped in ContinuationFlow and moved to Dispatchers.IO. The other two
    // collect the repository flow in the caller's context.
    ContinuationFlow(ShortsWatchLaterDetailsFlow(repository, id, limit, session, sessionEndTime, null))
        .flowOn(Dispatchers.IO)
        .collect(NetworkResultForwarder(owner, 8))
}

suspend fun fetchSessionWatchHistory(
    owner: ShortsViewModel2,
    shortsEpisodeId: Int,
    sessionKey: Int,
) {
    (owner.repository as ShortsRepositoryImpl)
        .fetchSessionWatchHistory(shortsEpisodeId, sessionKey, 1)
        .collect(NetworkResultForwarder(owner, 7))
}
