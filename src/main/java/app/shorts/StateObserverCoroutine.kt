/*
 * Saves a watch-history entry for a short through the repository's saveWatchHistoryFlow and
 * collects the results. The collector is tied to the view model, the video and its list position.
 * The two functions differ only in view model type and collector.
 */
package app.shorts

import app.shorts2.ShortVideoItem
import app.shorts2.ShortsRepositoryImpl

suspend fun collectSessionShorts(
    owner: ShortsViewModel2,
    videoId: Int,
    video: ShortVideoItem,
    autoplay: String,
    name: String,
    position: Int,
) {
    (owner.repository as ShortsRepositoryImpl)
        .saveWatchHistoryFlow(videoId, video.shortsEpisodeId, autoplay, name)
        .collect(WatchCountCollector(owner, video, position))
}

suspend fun collectSessionShortsFromList(
    owner: ShortsViewModel,
    videoId: Int,
    video: ShortVideoItem,
    autoplay: String,
    name: String,
    position: Int,
) {
    (owner.repository as ShortsRepositoryImpl)
        .saveWatchHistoryFlow(videoId, video.shortsEpisodeId, autoplay, name)
        .collect(NetworkSuccessCollector(owner, video, position))
}
