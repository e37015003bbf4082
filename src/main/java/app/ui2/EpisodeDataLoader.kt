/*
 * A no-argument callback whose behaviour is fixed by which public constructor built it: the
 * SeriesDetailActivity constructor sets kind 0 and the ShortEpisodesActivity one sets kind 1. Kind
 * 0 queues one download task for the series' episodes from position onward that are not already
 * stored. Kind 1 moves the shorts pager to the next episode if position is still current. The host
 * is stored as ActivityHost and cast back inside invoke, and the private constructor keeps kind
 * and host type matched.
 */
package app.ui2

import app.download3.DownloadMovieVO
import app.download3.DownloadTask
import app.shorts.episodesheet.ScrollRunnable
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity

class EpisodeDataLoader private constructor(private val kind: Int, private val position: Int, host: ActivityHost) :
    () -> Unit {
    private val host: ActivityHost = host

    constructor(position: Int, host: ShortEpisodesActivity) : this(1, position, host)

    constructor(host: SeriesDetailActivity, position: Int) : this(0, position, host)

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = host as SeriesDetailActivity
                with(activity) {
                    val position = this@EpisodeDataLoader.position
                    val episodeList = episodeList
                    // Nothing is queued unless downloadAll is set, and nothing when seriesDetail
                    // is null.
                    if (downloadAll) {
                        val currentSeries = seriesDetail
                        currentSeries?.let { series ->
                            val downloadedEpisodeIds =
                                downloadVideoDao.getVideosByEpisodes(userId, series.id, resolutionType.name,
                                    episodeList.map { it.id }).map { it.episodeId }.toSet()
                            // Episodes already downloaded for this user, series and resolution are
                            // removed.
                            val episodesToDownload = episodeList.drop(position).filter { !downloadedEpisodeIds.contains(it.id) }
                            // position applies to the full list: episodes before it are skipped,
                            // then the already downloaded ones are removed.
                            val downloadMovieVOList = episodesToDownload.map { episode ->
                                val downloadUrl = findDownloadUrl(episode.downloadResolutionList)
                                // For example, with five episodes, position 2 and the third one
                                // already downloaded, the task holds only the fourth and fifth.
                                DownloadMovieVO(episode.name, downloadUrl, series.type,
                                    resolutionType.name, episode.id)
                            }.toMutableList()
                            val downloadTask = DownloadTask(series.id, series.listingImage, ArrayList(downloadMovieVOList))
                            mEpisodeVPAdapter.setEnabledAll(false)
                            downloadManagerHelper.startDownload(downloadTask)
                        }
                    }
                }
            }
            else -> {
                val activity = host as ShortEpisodesActivity
                with(activity) {
                    val position = this@EpisodeDataLoader.position
                    // Only acts if the user is still on the episode that triggered this callback.
                    if (position == currentPosition) {
                        val nextPosition = position + 1
                        // At position 4 of 5 items, nextPosition 5 is not less than 5, so the last
                        // episode does not scroll.
                        if (nextPosition < episodesAdapter.items.size) {
                            // The scroll is posted to the pager rather than run inline, so it
                            // happens after the current callback returns.
                            binding.shortsPager.post(ScrollRunnable(activity, position, nextPosition))
                        }
                    }
                }
            }
        }
    }
}
