/*
 * Handles a tap on one option in a bottom sheet of actions for the offline download the activity
 * has selected; the constructor's kind picks which action runs. Each branch reads
 * activity.selectedTable, skips its work when that is null, and dismisses the dialog in every
 * case. The cancel, pause and resume branches record the new status with the server through the
 * view model and then act on the local download. The re-download branch runs its request in a
 * coroutine. The delete branch clears the database row, the file and the downloader entry, then
 * reports the remaining unexpired downloads in a signed request.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import com.bumptech.glide.logInfo
import com.bumptech.glide.logInfoWithTag
import android.util.Base64
import android.view.View
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.core.KeyProvider
import com.lorrovia.yatha.network.request.Movie
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import com.lorrovia.yatha.network.request.UpdateDownloadRequest
import com.lorrovia.yatha.network.request.ValidateDownloadRequest
import com.lorrovia.yatha.network.request.offlinedownload.ReDownloadRequest
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDialog as OptionsDialog
import downloader.DownloadRepository
import java.io.File
import java.nio.charset.StandardCharsets
import app.download.DownloadStatus
import android.content.Context
import android.content.Intent
import app.viewmodel.RequestContinuation

class OfflineDownloadClickListener(
    val activity: OfflineWatchingActivity,
    val dialog: OptionsDialog,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Kinds 0 to 3 each have their own branch, and any other value, negative ones included, falls
     * into the else branch.
     */
    override fun onClick(view: View) = when (kind) {
        0 -> {
            val i = OfflineWatchingActivity.DEFAULT_FLAG
            val r = activity.selectedTable
            if (r != null) {
                // The resolution becomes a number: "HD" gives 2 and any other value gives 1. The
                // server is told of the cancellation before the local download is cancelled.
                activity.viewModel.saveDownload(
                    SaveDownloadRequest(
                        r.episodeId.toString(),
                        r.movieId.toString(),
                        if (r.videoResolution.equals("HD")) 2 else 1,
                        DownloadStatus.CANCELLED.status
                    )
                )
                // The download to cancel is found by both movie id and resolution, so an HD and a
                // non-HD copy of the same movie are kept apart.
                activity.atomYathaDownloadManagerHelper.cancelDownload(r.movieId, r.videoResolution)
            }
            dialog.dismiss()
        }

        1 -> {
            val i = OfflineWatchingActivity.DEFAULT_FLAG
            val r = activity.selectedTable
            if (r != null) {
                // Unlike SaveDownloadRequest, this request carries no status, only the episode,
                // the movie and the resolution code.
                val request = ReDownloadRequest(
                    r.episodeId.toString(),
                    r.movieId.toString(),
                    if (r.videoResolution.equals("HD")) 2 else 1,
                )
                val viewModel = activity.viewModel
                // mask 3: default coroutine context and start
                viewModel.viewModelScope.launch(
                    block = RequestContinuation(viewModel, request, null, 1)
                )
            }
            dialog.dismiss()
        }

        2 -> {
            val i = OfflineWatchingActivity.DEFAULT_FLAG
            val r = activity.selectedTable
            if (r != null) {
                val currentUser = r.userId
                val allVideos = activity.downloadVideoDao.getSuccessDownloadVideo(currentUser)
                // A row matches only when movie, download id and episode all agree. If nothing
                // matches, the index is -1, nothing is deleted and only the dialog closes.
                val toDel = allVideos.indexOfFirst {
                    it.movieId == r.movieId &&
                            it.downLoadId == r.downLoadId &&
                            it.episodeId == r.episodeId
                }
                if (toDel != -1) {
                    // delete from the local table
                    activity.downloadVideoDao.deleteByVideoIdAndDownloadId(
                        r.movieId,
                        r.downLoadId,
                        currentUser
                    )

                    // delete file locally
                    // videoPath holds the file:// URI that the download stored, not a plain path.
                    val file = File(android.net.Uri.parse(r.videoPath).path.orEmpty())
                    logInfo("FILE DELETE ${file.path}")

                    // A missing file is only logged, so the downloader entry and the server report
                    // below still go ahead.
                    if (file.exists()) {
                        file.delete()
                        "FILE DELETE".logInfoWithTag("APP_TAG")

                    } else {
                        "FILE NOT EXIST".logInfoWithTag("APP_TAG")
                    }

                    // remove from the downloader
                    DownloadRepository.removeDownload(activity.ketch, r.downLoadId)
                    allVideos.removeAt(toDel)
                    // report the remaining downloads
                    val apiAllVideos =
                        activity.downloadVideoDao.getSuccessDownloadVideoWithNoExpire(currentUser)
                            .map { item
                                ->
                                Movie(
                                    item.movieId,
                                    if (item.episodeId == -1) null else item.episodeId
                                )
                            }
                    val requestObj = UpdateDownloadRequest(apiAllVideos)
                    // The time is taken in whole seconds by integer division, so 5500 ms becomes
                    // "5".
                    val timestamp = (System.currentTimeMillis() / 1000).toString()
                    val bodyHash = activity.securityUtils.signBody(timestamp)
                    // The key is decoded from Base64, and ISO-8859-1 maps each byte to exactly one
                    // char, so every byte survives into the string.
                    val k0CharArray = Base64.decode(KeyProvider().getHashKey(), Base64.DEFAULT)
                    val k0 = String(k0CharArray, StandardCharsets.ISO_8859_1)
                    // The key text is the timestamp and the decoded key joined by a colon.
                    val keyStr = "$timestamp:$k0"
                    val scrambledKey = activity.securityUtils.everyOtherChar(keyStr)
                    // The signature covers the number of reported movies, the timestamp, the body
                    // hash and the scrambled key.
                    val signature = activity.securityUtils.createSignature(
                        apiAllVideos.size,
                        timestamp,
                        bodyHash,
                        scrambledKey
                    )
                    // The same timestamp and body hash used to build the signature are sent with
                    // the request, so all four values agree.
                    activity.viewModel.updateDownload(requestObj, bodyHash, timestamp, signature)
                }
            }
            dialog.dismiss()
        }

        3 -> {
            val i = OfflineWatchingActivity.DEFAULT_FLAG
            val r = activity.selectedTable
            if (r != null) {
                activity.viewModel.saveDownload(
                    SaveDownloadRequest(
                        r.episodeId.toString(),
                        r.movieId.toString(),
                        if (r.videoResolution.equals("HD")) 2 else 1,
                        DownloadStatus.PAUSED.status
                    )
                )
                // Downloads are resumed by movie id and resolution, after the status is saved to
                // the server.
                activity.atomYathaDownloadManagerHelper.resumeDownloads(r.movieId, r.videoResolution)
            }
            dialog.dismiss()
        }

        else -> {
            val i = OfflineWatchingActivity.DEFAULT_FLAG
            val r = activity.selectedTable
            if (r != null) {
                activity.viewModel.saveDownload(
                    SaveDownloadRequest(
                        r.episodeId.toString(),
                        r.movieId.toString(),
                        if (r.videoResolution.equals("HD")) 2 else 1,
                        DownloadStatus.RESUME.status
                    )
                )
                // Items of type 1 send an empty episode list, while all other types derive the
                // list from the row's episodeId.
                activity.viewModel.validateDownload(
                    ValidateDownloadRequest(
                        if (r.type == 1) emptyList() else com.bumptech.glide.d_2.J(r.episodeId),
                        r.movieId.toString()
                    )
                )
            }
            dialog.dismiss()
        }
    }
}

/** The download status code the server takes: 1 in progress, 2 paused, 3 resumed, 4 cancelled. */
private val DownloadStatus.status: Int
    get() = ordinal + 1
