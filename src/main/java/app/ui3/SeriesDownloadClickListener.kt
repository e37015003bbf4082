package app.ui3

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.download.DownloadStatus
import app.download.VideoQuality
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Click handler of the episode download sheet (DownloadOptionSheet2), one instance per view:
 * 2/4 open the finished SD/HD copy, 5/6 start an SD/HD download of the episode, 7 closes, 8/9
 * cancel the SD/HD download, 10/0 pause/resume SD and 1/3 pause/resume HD.
 */
class SeriesDownloadClickListener(
    val sheet: DownloadOptionSheet2,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            2 -> (sheet.downloadedSdVideo ?: sheet.sdDownload)?.let { sheet.showDownloadDialog(it) }
            4 -> (sheet.downloadedHdVideo ?: sheet.hdDownload)?.let { sheet.showDownloadDialog(it) }
            5 -> startDownload(VideoQuality.SD)
            6 -> startDownload(VideoQuality.HD)
            7 -> sheet.dismiss()
            8 -> {
                sheet.sdInProgress = false
                sheet.requestDownload(VideoQuality.SD, DownloadStatus.CANCELLED)
                sheet.repository?.cancelDownload(sheet.episode.id, VideoQuality.SD.name)
                sheet.updateSdOption()
            }
            9 -> {
                sheet.hdInProgress = false
                sheet.requestDownload(VideoQuality.HD, DownloadStatus.CANCELLED)
                sheet.repository?.cancelDownload(sheet.episode.id, VideoQuality.HD.name)
                sheet.updateHdOption()
            }
            10 -> launchStatusJob(2)
            0 -> launchStatusJob(3)
            1 -> launchStatusJob(4)
            3 -> launchStatusJob(5)
        }
    }

    // One pause/resume job at a time: a new tap cancels the previous one.
    private fun launchStatusJob(caseIndex: Int) {
        sheet.downloadScope?.cancel(null)
        sheet.downloadScope = sheet.lifecycleScope.launch(block = DownloadStatusCoroutine(sheet, caseIndex))
    }

    private fun startDownload(quality: VideoQuality) {
        if (quality == VideoQuality.HD) sheet.hdInProgress = true else sheet.sdInProgress = true
        sheet.requestDownload(quality, DownloadStatus.IN_PROGRESS)
        sheet.seriesActivity?.let {
            it.resolutionType = quality
            it.downloadAll = false
            it.startCurrentEpisodeDownload()
        }
    }
}
