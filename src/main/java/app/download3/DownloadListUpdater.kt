/*
 * Mirrors lists of downloader items into stored download rows for the signed-in user. The
 * caseIndex fixed at construction picks one branch for every emitted list. Each branch looks rows
 * up through manager.downloadVideoDao, by file URL or by download id, and then rewrites progress
 * fields, restarts the row or deletes it. Every branch skips an empty list, and all but the last
 * skip the list when user.id is empty. user.id is parsed with toInt, so a non-numeric id would
 * throw.
 */
package app.download3

import com.bumptech.glide.logInfoWithTag

import android.net.Uri
import com.bumptech.glide.d_2
import downloader.DownloadItem
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// caseIndex: 0 failed, 1 success, 2 cancelled, 3 paused, else progress
class DownloadListUpdater(
    private val caseIndex: Int,
    private val manager: DownloadManagerHelper
) : FlowCollector<List<DownloadItem>> {

    /**
     * Runs once for each list the flow emits, and rows are fetched item by item, so an item with
     * no matching row is skipped without notice.
     */
    override suspend fun emit(value: List<DownloadItem>) {
        val scope = manager.scope
        when (caseIndex) {
            0 -> {
                value.takeIf { it.isNotEmpty() }?.let { items ->
                    ("FAILED LIST ${items.size}").logInfoWithTag("Download Manager Helper")

                    // user is read only inside the non-empty check, so an empty list never touches
                    // it.
                    val user = com.bumptech.glide.user
                    if (user.id.isNotEmpty()) {
                        items.forEach { item ->
                            manager.downloadVideoDao.getDownloadVideoByFileUrl(
                                user.id.toInt(), item.url
                            )?.let {
                                // Besides setting status 4, this replaces the stored download id
                                // and total file size with the downloader's values for the item.
                                manager.downloadVideoDao.updateDownloadVideo(
                                    it.copy(
                                        downLoadId = item.id.toLong(),
                                        activeStatus = 4,
                                        progressPercent = item.progress,
                                        timeLeft = d_2.A(item.speed, item.progress, item.total),
                                        totalFileSize = item.total
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Rows are found by the item's download id among pending and paused rows, not by URL
            // as in branches 0 and 3.
            1 -> {
                val user = com.bumptech.glide.user
                if (value.isNotEmpty() && user.id.isNotEmpty()) {
                    value.forEach { item ->
                        manager.downloadVideoDao.getPendingAndPauseDownloadVideoWithDownloadId(
                            user.id.toInt(), item.id.toLong()
                        )?.let {
                            // The request is launched on manager.scope and not awaited, so emit
                            // returns before secondDownloadRequest finishes, and several restarts
                            // can run at the same time.
                            scope.launch {
                                manager.secondDownloadRequest(it)
                            }
                        }
                    }
                }
            }

            2 -> {
                val user = com.bumptech.glide.user
                if (value.isNotEmpty() && user.id.isNotEmpty()) {
                    value.forEach { item ->
                        manager.downloadVideoDao.getPendingAndPauseDownloadVideoWithDownloadId(
                            user.id.toInt(), item.id.toLong()
                        )?.let {
                            // The cancel call and the row delete both use the stored row's movieId
                            // and downLoadId, not the item's fields.
                            manager.cancelDownload(it.movieId, it.videoResolution)
                            manager.downloadVideoDao.deleteByVideoIdAndDownloadId(
                                it.movieId, it.downLoadId, user.id.toInt()
                            )
                        }
                        // This removal runs for every item, even when no stored row matched, so
                        // the downloader drops the entry either way.
                        val downloadManager = manager.downloader.downloadManager
                        val downloadId = item.id
                        // It is launched on the downloader's own scope and not awaited. The row
                        // delete above is called first, and this removal runs later.
                        downloadManager.scope.launch {
                            downloadManager.removeDownload(downloadId)
                        }
                    }
                }
            }

            // Rows are matched by file URL among pending rows only, unlike branch 0, which matches
            // any row with that URL.
            3 -> {
                val user = com.bumptech.glide.user
                if (value.isNotEmpty() && user.id.isNotEmpty()) {
                    value.forEach { item ->
                        manager.downloadVideoDao.getDownloadVideoByFileUrlAndPendingStatus(
                            user.id.toInt(), item.url
                        )?.let {
                            // Only rows still pending are matched. downLoadId and
                            // totalFileSize keep their stored values.
                            manager.downloadVideoDao.updateDownloadVideo(
                                it.copy(
                                    activeStatus = 4,
                                    progressPercent = item.progress,
                                    timeLeft = d_2.A(item.speed, item.progress, item.total)
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // Covers every caseIndex other than 0 to 3.
                value.takeIf { it.isNotEmpty() }?.let { items ->
                    items.forEach { item ->
                        val fileUri = Uri.fromFile(File(manager.downloadDir, item.fileName))

                        // fileUri above is built before this check, from the item's fileName
                        // inside manager.downloadDir, and is stored as videoPath.
                        val user = com.bumptech.glide.user
                        if (user.id.isNotEmpty()) {
                            manager.downloadVideoDao.getDownloadVideoByFileUrl(
                                user.id.toInt(), item.url
                            )?.let {
                                // 4 when the reason is "pause", 2 otherwise
                                val status =
                                    if (item.reason.equals("pause", ignoreCase = true)) 4
                                    else 2

                                // For example, an item with reason "Pause" gives status 4, and one
                                // with reason "network" gives 2. In both cases fileName,
                                // videoPath, progress, time left and total are rewritten from the
                                // item.
                                manager.downloadVideoDao.updateDownloadVideo(
                                    it.copy(
                                        downLoadId = item.id.toLong(),
                                        activeStatus = status,
                                        fileName = item.fileName,
                                        videoPath = fileUri.toString(),
                                        progressPercent = item.progress,
                                        timeLeft = d_2.A(item.speed, item.progress, item.total),
                                        totalFileSize = item.total
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
