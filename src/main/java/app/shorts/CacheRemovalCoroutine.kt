/*
 * Sends a watch-later request for one short through ShortsWatchLaterFlow on the IO dispatcher and
 * hands each emission to a collector that reports back to the owning view model. The two functions
 * do the same for two view model types, each then releasing the item from that model's id set.
 */
package app.shorts

import app.shorts2.ShortVideoItem
import app.shorts2.ShortsRepositoryImpl
import app.shorts2.ShortsWatchLaterFlow
import app.api.call.ContinuationFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun removePendingItem(
    owner: ShortsViewModel,
    id: Int,
    request: ShortVideoItem,
    episodeId: Boolean,
    shortsEpisodeId: ShortsSaveEvent,
) {
    try {
        ContinuationFlow(
            ShortsWatchLaterFlow(owner.repository as ShortsRepositoryImpl, id, request.shortsEpisodeId, episodeId, null)
        )
            .flowOn(Dispatchers.IO)
            .collect(StringResultCollector(owner, shortsEpisodeId))
    } finally {
        // In finally, so the id is released when the request fails or the coroutine is cancelled
        // too.
        owner.pendingDirtyIds.remove(request.id)
    }
}

suspend fun removeFollowedItem(
    owner: ShortsViewModel2,
    shortId: Int,
    shortRequest: ShortVideoItem,
    episodeId: Boolean,
    shortEpisodeRequest: FollowEvent,
) {
    try {
        ContinuationFlow(
            ShortsWatchLaterFlow(owner.repository as ShortsRepositoryImpl, shortId, shortRequest.shortsEpisodeId, episodeId, null)
        )
            .flowOn(Dispatchers.IO)
            .collect(NetworkResultCollector(owner, shortEpisodeRequest))
    } finally {
        owner.followedIds.remove(shortRequest.id)
    }
}
