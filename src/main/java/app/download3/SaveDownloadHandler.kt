/*
 * Applies the server's reply to a save-download request to one stored download row. A successful
 * reply with data marks the row finished, clears it from the downloader, and pauses all downloads
 * once the remaining count is zero. A failed reply either deletes the offline video or logs the
 * error, and a network error is only reported to Crashlytics.
 */
package app.download3

import com.bumptech.glide.logError
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag

import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.download.save_download.SaveDownloadResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope

class SaveDownloadHandler(
    private val scope: CoroutineScope,
    private val table: DownloadVideoTable,
    private val manager: DownloadManagerHelper
) {

    /**
     * A Success carrying null data, or a successful response whose data is null, changes nothing
     * and at most logs.
     */
    suspend fun handle(result: NetworkResult<SaveDownloadResponse>) {
        when (result) {
            is NetworkResult.Success -> result.data?.let { response ->
                if (response.isResponseSuccess()) {
                    response.data?.let { saveDownloadData ->
                        if (com.bumptech.glide.user.id.isNotEmpty()) {
                            table.let {
                                // Without an expireTime the row is left as it is and the download
                                // is not cleared. Otherwise the row is written with status 1 and
                                // progress 100 before the downloader entry is cleared by the row's
                                // own downLoadId.
                                saveDownloadData.expireTime
                                    ?.let { expireTime ->
                                        manager.downloadVideoDao.updateDownloadVideo(
                                            it.copy(
                                                activeStatus = 1,
                                                expireDate = expireTime,
                                                progressPercent = 100
                                            )
                                        )
                                        manager.downloader.clearDownload(it.downLoadId)
                                    }

                                // The count check runs whether or not expireTime was present. A
                                // count whose toInt() is 0 pauses every download, while a null or
                                // nonzero count only logs.
                                val downloadableCount = saveDownloadData.downloadableCount
                                if (downloadableCount != null) {
                                    if (downloadableCount.toInt() == 0) {
                                        manager.pauseAll()
                                        "Pause All Download".logInfoWithTag("Download Manager Helper")
                                    } else {
                                        "Still Downloading".logInfoWithTag("Download Manager Helper")
                                    }
                                } else {
                                    "DownloadableCount Null".logInfoWithTag("Download Manager Helper")
                                }
                            }
                        } else {
                            "User ID is empty, cannot update download status".logErrorWithTag("APP_TAG")
                        }
                    } ?: run {
                        "Update Download Null".logInfoWithTag("Main Activity")
                    }
                } else {
                    // Error code "2086", or a reply whose errors are null or empty, deletes the
                    // offline video by the reply's movie and episode ids, with a missing id passed
                    // as -1. The deletion also needs response.data, so without it nothing happens.
                    // Any other code only logs the first error's message.
                    response.errors?.takeIf { it.isNotEmpty() }?.let { errors ->
                        if (errors[0].code == "2086") {
                            response.data?.let { data ->
                                DownloadManagerHelper.deleteOfflineVideo(
                                    manager,
                                    data.movieId?.toInt() ?: -1,
                                    data.episodeId?.toInt() ?: -1
                                )
                            }
                        } else {
                            logError("SAVE DOWNLOAD ERROR: ${errors[0].message}")
                        }
                    } ?: run {
                        response.data?.let { data ->
                            DownloadManagerHelper.deleteOfflineVideo(
                                manager,
                                data.movieId?.toInt() ?: -1,
                                data.episodeId?.toInt() ?: -1
                            )
                        }
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                // The network error is only logged, so the stored row keeps whatever status it
                // had.
                FirebaseCrashlytics.getInstance()
                    .log("SAVE DOWNLOAD ERROR")
            }

            is NetworkResult.Loading -> Unit
        }
    }
}
