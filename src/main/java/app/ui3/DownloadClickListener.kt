/*
 * Routes clicks on a DownloadOptionSheet to one of several actions chosen by type. Types 0, 1, 3
 * and any unlisted type cancel the sheet's running helper job and launch a new DownloadCoroutine,
 * passing codes 3, 4, 5 and 2 respectively. Types 2 and 4 open series detail. Types 5 and 6 pass a
 * chosen download URL to the callbacks. Types 8 and 9 cancel an SD or HD download, and type 7
 * closes the sheet.
 */
package app.ui3

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.download.DownloadStatus
import app.download.VideoQuality
import com.bumptech.glide.logInfoWithTag
import kotlinx.coroutines.launch

class DownloadClickListener(
    val host: DownloadOptionSheet,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val host = host
                // Cancelling the previous job before storing the new one keeps at most one
                // DownloadCoroutine tracked in helper at a time.
                host.helper?.cancel(null)
                host.helper = host.lifecycleScope.launch(block = DownloadCoroutine(host, null, 3))
            }
            1 -> {
                val host = host
                host.helper?.cancel(null)
                host.helper = host.lifecycleScope.launch(block = DownloadCoroutine(host, null, 4))
            }
            2 -> {
                val host = host
                val series = host.downloadTable
                // If downloadTable is null, nothing happens.
                if (series != null) host.showSeriesDetail(series)
            }
            3 -> {
                val host = host
                host.helper?.cancel(null)
                host.helper = host.lifecycleScope.launch(block = DownloadCoroutine(host, null, 5))
            }
            4 -> {
                val host = host
                val series = host.seriesTable
                if (series != null) host.showSeriesDetail(series)
            }
            5 -> {
                val host = host
                host.injected = false
                val list = host.resolutionList
                // Only the first entry whose typeDescription is exactly "SD" is used. The match is
                // case-sensitive, so "sd" is not found and the click only logs.
                val index = list.indexOfFirst { it.typeDescription == "SD" }
                if (index != -1) {
                    // When callbacks is null, the URL is found but dropped without logging.
                    host.callbacks?.onSelect(list[index].downloadUrl)
                } else {
                    "SD Download URL not found".logInfoWithTag("APP_TAG")
                }
            }
            6 -> {
                val host = host
                host.injectionDone = false
                val list = host.resolutionList
                val index = list.indexOfFirst { it.typeDescription == "HD" }
                if (index != -1) {
                    host.callbacks?.onPick(list[index].downloadUrl)
                } else {
                    "HD Download URL not found".logInfoWithTag("APP_TAG")
                }
            }
            7 -> host.dismiss()
            8 -> {
                val host = host
                host.injected = true
                // The cancel is recorded through saveDownload before the download manager helper
                // is told to cancel movieId's SD download. Listeners are notified afterwards, and
                // the SD progress view is refreshed last.
                host.saveDownload(VideoQuality.SD, DownloadStatus.CANCELLED)
                host.atomYathaDownloadManagerHelper.cancelDownload(host.movieId, "SD")
                host.callbacks?.onDismiss()
                host.showSdProgress()
            }
            9 -> {
                val host = host
                host.injectionDone = true
                // This mirrors type 8 for HD, but it sets injectionDone rather than injected.
                host.saveDownload(VideoQuality.HD, DownloadStatus.CANCELLED)
                host.atomYathaDownloadManagerHelper.cancelDownload(host.movieId, "HD")
                host.callbacks?.onDismiss()
                host.showHdProgress()
            }
            else -> {
                val host = host
                host.helper?.cancel(null)
                host.helper = host.lifecycleScope.launch(block = DownloadCoroutine(host, null, 2))
            }
        }
    }
}
