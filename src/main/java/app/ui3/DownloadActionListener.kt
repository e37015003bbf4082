/*
 * Turns a click on a DownloadOptionDialog into one download action chosen by the action code.
 * Pause, resume and cancel codes first record the request through saveDownloadRequest, then pass
 * the series id and a quality string to downloadManagerHelper. Download-all codes set up the
 * dialog's SeriesDetailActivity and start its episodes, and the remaining codes show series detail
 * or dismiss. Cancel codes then also cancel the activity's downloads and show that quality's
 * options again.
 */
package app.ui3

import android.view.View

import app.download.DownloadStatus
import app.download.VideoQuality
import com.lorrovia.yatha.activities.SeriesDetailActivity

/**
 * Action 0 and 3 show detail, 1 and 2 pause and resume HD, 4 and 5 download all, 6 dismisses, 7
 * and 8 cancel, and 9 pauses SD; any other value, such as 10 or -1, falls to resuming SD.
 */
class DownloadActionListener(
    val host: DownloadOptionDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            0 -> {
                host.downloadVideo?.let { video ->
                    host.showSeriesDetail(video)
                }
            }

            // pause HD
            1 -> {
                // The VideoQuality here and the "HD" string passed below name the same quality,
                // and they must stay matched in each branch.
                host.saveDownloadRequest(
                    VideoQuality.HD,
                    DownloadStatus.PAUSED
                )
                host.downloadManagerHelper.pauseDownload(
                    host.seriesId,
                    "HD"
                )
            }

            // resume HD
            2 -> {
                host.saveDownloadRequest(
                    VideoQuality.HD,
                    DownloadStatus.RESUME
                )
                host.downloadManagerHelper.resumeDownload(
                    host.seriesId,
                    "HD"
                )
            }

            3 -> {
                host.downloadVideoSelected?.let { video ->
                    host.showSeriesDetail(video)
                }
            }

            // download all episodes in SD
            4 -> {
                host.downloadOptionHolder?.let {
                    // A non-null holder that is not a SeriesDetailActivity throws
                    // ClassCastException, while a null holder makes the click do nothing.
                    val activity = it as SeriesDetailActivity
                    activity.downloadQuality = VideoQuality.SD
                    activity.isDownloadAll = true
                    // Quality and flag are set first so they are already in place when
                    // downloadEpisodes runs; an empty episode list passes an empty id list.
                    activity.downloadEpisodes(activity.episodes.map { episode -> episode.id })
                }
            }

            // download all episodes in HD
            5 -> {
                host.downloadOptionHolder?.let {
                    val activity = it as SeriesDetailActivity
                    activity.downloadQuality = VideoQuality.HD
                    activity.isDownloadAll = true
                    activity.downloadEpisodes(activity.episodes.map { episode -> episode.id })
                }
            }

            // dismiss
            6 -> host.dismiss()

            // cancel SD
            7 -> {
                host.saveDownloadRequest(
                    VideoQuality.SD,
                    DownloadStatus.CANCELLED
                )
                host.downloadManagerHelper.cancelDownload(
                    host.seriesId,
                    "SD"
                )
                host.downloadOptionHolder?.let {
                    (it as SeriesDetailActivity).cancelDownloads()
                }
                // Runs whether or not a holder was present, so the options redraw even when only
                // the helper was told to cancel.
                host.showSdOptions()
            }

            // cancel HD
            8 -> {
                host.saveDownloadRequest(
                    VideoQuality.HD,
                    DownloadStatus.CANCELLED
                )
                host.downloadManagerHelper.cancelDownload(
                    host.seriesId,
                    "HD"
                )
                host.downloadOptionHolder?.let {
                    (it as SeriesDetailActivity).cancelDownloads()
                }
                host.showHdOptions()
            }

            // pause SD
            9 -> {
                host.saveDownloadRequest(
                    VideoQuality.SD,
                    DownloadStatus.PAUSED
                )
                host.downloadManagerHelper.pauseDownload(
                    host.seriesId,
                    "SD"
                )
            }

            // resume SD
            else -> {
                host.saveDownloadRequest(
                    VideoQuality.SD,
                    DownloadStatus.RESUME
                )
                host.downloadManagerHelper.resumeDownload(
                    host.seriesId,
                    "SD"
                )
            }
        }
    }
}
