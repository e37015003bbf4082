package app.ui3

import app.download.DownloadStatus
import com.bumptech.glide.user
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoTable

/**
 * Status code the saveDownload endpoint expects for a download action, in declaration order:
 * 1 in progress, 2 paused, 3 resumed, 4 cancelled.
 */
val DownloadStatus.status: Int
    get() = ordinal + 1

/** Removes one stored download row (the sheets' name for deleteDownloadVideo). */
fun DownloadVideoDAO.delete(table: DownloadVideoTable) = deleteDownloadVideo(table)

/**
 * The newest stored row of the signed-in user for a series. episodeType is the number of episodes
 * the multiple-download sheet offers; it is not part of the lookup.
 */
@Suppress("UNUSED_PARAMETER")
fun DownloadVideoDAO.getVideoBySeriesIdAndType(seriesId: String, episodeType: Int): DownloadVideoTable? =
    getDownloadVideoByUserId(seriesId.toIntOrNull() ?: -1, user.id.toInt()).lastOrNull()

/**
 * Pauses the running download of a title in one resolution ("SD" or "HD"). The helper's bodies are named
 * the other way round: resumeDownloads is the one that pauses (status 4, downloader.pause).
 */
fun app.download3.DownloadManagerHelper.pauseDownload(id: Int, videoResolution: String) =
    resumeDownloads(id, videoResolution)

/** Resumes the paused download of a title in one resolution: pauseDownloads is the body that resumes. */
fun app.download3.DownloadManagerHelper.resumeDownload(id: Int, videoResolution: String) =
    pauseDownloads(id, videoResolution)
