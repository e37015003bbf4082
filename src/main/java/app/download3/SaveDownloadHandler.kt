package app.download3

import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.download.save_download.SaveDownloadResponse
import com.bumptech.glide.e_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope

class SaveDownloadHandler(
    private val scope: CoroutineScope,
    private val table: DownloadVideoTable,
    private val manager: DownloadManagerHelper
) {

    /**
     * table is the row snapshot given to this handler. copy() writes that snapshot's other fields
     * back over whatever the stored row holds now.
     */
    suspend fun handle(result: NetworkResult<SaveDownloadResponse>) {
        when (result) {
            is NetworkResult.Success -> result.data?.let { response ->
                if (response.isResponseSuccess) {
                    response.data?.let { saveDownloadData ->
                        if (e_2.o().id.isNotEmpty()) {
                            table.let {
                                // The row is marked complete and its downloader entry cleared only
                                // when expireTime is present. Without it the row keeps its current
                                // status.
                                saveDownloadData.expireTime
                                    ?.let { expireTime ->
                                        manager.downloadVideoDao.updateDownloadVideo(
                                            it.copy(
                                                downloadStatus = 1,
                                                expireTime = expireTime,
                                                downloadProgress = 100
                                            )
                                        )
                                        manager.downloader.clearDownload(it.downLoadId)
                                    }

                                // The count is checked even when expireTime was missing. A count
                                // of 0 pauses every download.
                                val downloadableCount = saveDownloadData.downloadableCount
                                if (downloadableCount != null) {
                                    if (downloadableCount.toInt() == 0) {
                                        manager.pauseAll()
                                        e_2.s("Pause All Download", "Download Manager Helper")
                                    } else {
                                        e_2.s("Still Downloading", "Download Manager Helper")
                                    }
                                } else {
                                    e_2.s("DownloadableCount Null", "Download Manager Helper")
                                }
                            }
                        } else {
                            e_2.q("User ID is empty, cannot update download status", "APP_TAG")
                        }
                    } ?: run {
                        e_2.s("Update Download Null", "Main Activity")
                    }
                } else {
                    // Error code "2086", or a missing or empty error list, deletes the offline
                    // video. A missing movie or episode id is passed as -1. Any other error is
                    // only logged.
                    response.errors?.takeIf { it.isNotEmpty() }?.let { errors ->
                        if (errors[0].code == "2086") {
                            response.data?.let { data ->
                                manager.deleteOfflineVideo(
                                    data.movieId?.toInt() ?: -1,
                                    data.episodeId?.toInt() ?: -1
                                )
                            }
                        } else {
                            e_2.r("SAVE DOWNLOAD ERROR: ${errors[0].message}")
                        }
                    } ?: run {
                        response.data?.let { data ->
                            manager.deleteOfflineVideo(
                                data.movieId?.toInt() ?: -1,
                                data.episodeId?.toInt() ?: -1
                            )
                        }
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                // A network error is only logged and leaves the row unchanged, so the save is not
                // retried here.
                FirebaseCrashlytics.getInstance()
                    .log("SAVE DOWNLOAD ERROR")
            }

            is NetworkResult.Loading -> Unit
        }
    }
}
