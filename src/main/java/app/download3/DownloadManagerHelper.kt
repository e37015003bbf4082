/*
 * Drives per-movie episode downloads: each DownloadTask in queue holds a movie's episodes and a
 * currentIndex, and only the episode at that index is fetched for that task. addToQueue either
 * merges new episodes into the movie's existing task or queues and starts a new one, and
 * startDownload then writes or reads the DownloadVideoDAO row for the current episode and starts,
 * skips or resumes it in DownloadRepository. secondDownloadRequest reports a finished file to the
 * server, advances the task's currentIndex and calls startDownload again. The queue, the IO scope
 * and the DAO are shared by these methods and by the coroutines launched on the scope, and row
 * status codes (1 finished, 2 downloading, 3 and 4 resumable, 4 written on pause) carry state
 * between runs.
 */
package app.download3

import com.bumptech.glide.getPreferences
import com.bumptech.glide.logError
import com.bumptech.glide.logErrorWithTag

import android.content.Context
import app.network.flows.ApiServiceRepository
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.LoginVO
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import monitor.PackageCheckListener
import downloader.DownloadRepository
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Queues per-movie download tasks and keeps the DownloadVideoDAO rows in step with the downloader.
 * Rows are keyed by the numeric id of the LoginVO from com.bumptech.glide.user; toInt() throws if that id is not a
 * number.
 */
class DownloadManagerHelper(
        val downloader: DownloadRepository,
        context: Context,
        val downloadVideoDao: DownloadVideoDAO,
        val onDownloadFinished: ApiServiceRepository
) {

        /**
         * Holds at most one task per movieId when filled through addToQueue, which merges a second
         * task for the same movie into the first. Tasks leave it when their index passes the last
         * episode, on an exception in startDownload, on cancelDownload, or when
         * resetActiveDownloads clears it.
         */
        var queue = ArrayList<DownloadTask>()

        /** Whether the shorts pager has this helper active; page and state events switch it off. */
        private var activeFlag = true

        fun setActive(active: Boolean) {
                activeFlag = active
        }

        /**
         * Because of the SupervisorJob, a failing child, such as one status updater or one
         * PackageCheckListener, does not cancel the other coroutines on this scope.
         */
        val scope = CoroutineScope(
                Dispatchers.IO + SupervisorJob()
        )

        /**
         * Lies in the app's private files directory; startDownload creates the folder the first
         * time it is missing.
         */
        val downloadDir = context.filesDir.toString() + "/bweooipweorewroweguewourereooreayajweawe"

        /**
         * Starts five DownloadStatusUpdater coroutines on the IO scope, indexed 0 to 4, as soon as
         * the helper is built; 4 (progress) is the one that stores the file's path.
         */
        init {
                scope.launch { DownloadStatusUpdater(0, this@DownloadManagerHelper)() }
                scope.launch { DownloadStatusUpdater(1, this@DownloadManagerHelper)() }
                scope.launch { DownloadStatusUpdater(2, this@DownloadManagerHelper)() }
                scope.launch { DownloadStatusUpdater(3, this@DownloadManagerHelper)() }
                scope.launch { DownloadStatusUpdater(4, this@DownloadManagerHelper)() }
        }

    companion object {

        /**
         * Takes the helper as a parameter, so it can be called without an instance receiver. A
         * guest user (empty id) returns at once and nothing is touched.
         */
        fun deleteOfflineVideo(downloadManagerHelper: DownloadManagerHelper, id: Int, episodeId: Int) {
            val downloadVideoTable = downloadManagerHelper.downloadVideoDao
            val userVO: LoginVO = com.bumptech.glide.user

            if (userVO.id.isNotEmpty()) {
                // Returns null when the user has no offline row for this movie and episode, and
                // then nothing is deleted.
                val dbDownloadVideoTable = downloadVideoTable.getAllOfflineDownloadVideoByMovieIdAndEpisodeId(userVO.id.toInt(), id, episodeId)

                dbDownloadVideoTable?.let {
                    // The row is deleted before the file, by the resolution read from the row
                    // itself, so only that resolution's row goes. If the file is already gone, the
                    // row deletion still stands and only a log line is written.
                    downloadVideoTable.deleteByVideoIdAndEpisodeId(id, episodeId, userVO.id.toInt(), dbDownloadVideoTable.videoResolution)

                    // The file is looked up under the directory stored in the "save_video_path"
                    // preference, with an empty default when that key is absent.
                    val fileDir = getPreferences().getString("save_video_path", "") ?: ""
                    val file = File(fileDir, dbDownloadVideoTable.fileName)
                    if (file.exists()) {
                        file.delete()
                        "FILE DELETE".logErrorWithTag("APP_TAG")
                    }else{
                        "FILE DON'T EXIST".logErrorWithTag("APP_TAG")
                    }
                }
            }

        }

    }

    /**
     * Cancels every pending or paused row of this movie and resolution. Both branches do the same
     * row work, and only the queued branch also drops the task from the queue. A guest user
     * changes nothing.
     */
    fun cancelDownload(id: Int, videoResolution: String) {
        val downloadIndex = queue.indexOfFirst { it.movieId == id }
        val downloadVideoTable = this.downloadVideoDao

        if (downloadIndex != -1) {
            val queueItem = queue[downloadIndex]

            val userVO: LoginVO = com.bumptech.glide.user

            if (userVO.id.isNotEmpty()) {
                val downloadTableList = downloadVideoTable.getPendingPauseDownloadVideoWithMovieIdAndResolution(userVO.id.toInt(), queueItem.movieId, videoResolution)


                for (dbDownloadVideoTable in downloadTableList) {

                    // The downloader cancels by an Int id but removes its stored info by the Long
                    // id, so the row's downLoadId is used in both forms.
                    this.downloader.cancel(dbDownloadVideoTable.downLoadId.toInt())

                    this.downloader.removeDownloadInfo(dbDownloadVideoTable.downLoadId)

                    // Remove DownloadVideoTable
                    downloadVideoTable.deleteDownloadVideo(dbDownloadVideoTable)

                }

                // With the task gone, a later secondDownloadRequest for this movie finds no task
                // and starts no further episode.
                queue.removeAt(downloadIndex)

            }

        } else {
            // Movie not queued: rows left from an earlier run are still cancelled and deleted the
            // same way.
            val userVO: LoginVO = com.bumptech.glide.user
            if (userVO.id.isNotEmpty()) {
                val downloadTableList =
                    downloadVideoTable.getPendingPauseDownloadVideoWithMovieIdAndResolution(userVO.id.toInt(), id, videoResolution)


                for (dbDownloadVideoTable in downloadTableList) {

                    this.downloader.cancel(dbDownloadVideoTable.downLoadId.toInt())

                    this.downloader.removeDownloadInfo(dbDownloadVideoTable.downLoadId)

                    // Remove DownloadVideoTable
                    downloadVideoTable.deleteDownloadVideo(dbDownloadVideoTable)

                }

            }
        }

    }


    /**
     * True when any queued task has this movieId. isQueued and isAdded both return this result.
     */
    fun isInQueue(id: Int): Boolean {
        return queue.indexOfFirst { it.movieId == id } != -1
    }


    /**
     * Precondition: currentIndex must be within episodes, or the lookup below throws.
     * startDownload checks this before it calls here.
     */
    fun saveToDatabase(item: DownloadTask) {

        val userVO: LoginVO = com.bumptech.glide.user

        if (userVO.id.isNotEmpty()) {

            val downloadHelper = item.episodes[item.currentIndex]
            // Placeholder row for the current episode with status 2 (downloading), downLoadId -1
            // and empty fileName and expireDate. createDate is the epoch time in milliseconds as
            // text. Because the row now exists, a second startDownload for the same episode finds
            // it and no longer inserts.
            val downloadVideoTable = DownloadVideoTable(

                0,
                userId = userVO.id.toInt(),
                movieId = item.movieId,
                type = downloadHelper.type,
                downLoadId = -1L,
                activeStatus = 2,
                videoTitle = downloadHelper.title,
                image = item.movieImage,
                videoResolution = downloadHelper.resolution,
                episodeId = downloadHelper.episodeId,
                downloadFileUrl = downloadHelper.downloadUrl,
                fileName = "",
                lastWatchDate = "",
                createDate = System.currentTimeMillis().toString(),
                expireDate = "",
            )
            this.downloadVideoDao.insertDownloadVideo(downloadVideoTable)

        }
    }


    /**
     * Handles episodes[currentIndex]. Rows with status 1 are skipped by recursion until an episode
     * without a finished row is reached or the list runs out. Any exception is logged and the
     * task leaves the queue, so a later add for the movie starts it again.
     */
    fun startDownload(item: DownloadTask) {
        val downloadVideoTable = this.downloadVideoDao
        val id = item.movieId
        val episodes = item.episodes
        try {

            "DOWNLOAD MANAGER HELPER SAVING DB TO START DOWNLOAD".logErrorWithTag("APP_TAG")

            val userVO: LoginVO = com.bumptech.glide.user

            // A guest user returns here without removing the task, so the movie stays queued and
            // isInQueue keeps reporting it.
            if(!userVO.id.isNotEmpty()){
                return
            }

            // Index past the last episode, for example currentIndex 3 with three episodes: the
            // task is finished and leaves the queue.
            if(item.currentIndex >= episodes.size){
                //finished
                queue.removeAll { it == item }

                 "DOWNLOAD MANAGER HELPER NO MORE DOWNLOAD".logErrorWithTag("APP_TAG")
                return
            }

            val downloadHelper = episodes[item.currentIndex]

            val directory = File(this.downloadDir)
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // The row is matched by movie, resolution, episode and user together, so the same
            // episode in another resolution counts as a different download.
            val isDBItemExist = downloadVideoTable.getDownloadVideo(
                id, downloadHelper.resolution, downloadHelper.episodeId, userVO.id.toInt()
            )

            logError("DOWNLOAD MANAGER HELPER IS ITEM EXIST ${isDBItemExist?.activeStatus}")

            // No row yet: the placeholder is inserted first and the downloader is asked
            // afterwards, with the episode title as the file name.
            if (isDBItemExist == null) {

                saveToDatabase(item)
                // start downloading
                logError("DOWNLOAD MANAGER HELPER START DOWNLOAD ${item.currentIndex}")
                logError("FILE NAME >>>>>>> ${downloadHelper.title} ${downloadHelper.downloadUrl} ${downloadHelper.resolution}")
                // The extra map carries movieId and movieType as strings alongside the download,
                // and the returned job is handed to PackageCheckListener below.
                val job = this.downloader.download(
                    url = downloadHelper.downloadUrl,
                    path = this.downloadDir,
                    fileName = downloadHelper.title,
                    foregroundClassName = MainActivity::class.java.name,
                    extra = hashMapOf(
                        "movieId" to id.toString(),
                        "movieType" to downloadHelper.type.toString()
                    )
                )

                // The listener runs on the helper's IO scope with this helper, the job and the
                // task, and a null fourth argument.
                scope.launch(block = PackageCheckListener(this, job, item, null))


            } else if (isDBItemExist.activeStatus == 1) {
                // already downloaded, continue with the next episode
                "DOWNLOAD MANAGER HELPER DOWNLOAD NEXT ONE".logErrorWithTag("APP_TAG")
                // Finished episodes are skipped by recursion, one call per episode. With episodes
                // 0 and 1 finished and index 0, the index goes to 1, then to 2, and episode 2
                // starts downloading. Any other status, such as 2, leaves the task where it is.
                item.currentIndex++
                startDownload(item)
            } else if (isDBItemExist.activeStatus == 3 || isDBItemExist.activeStatus == 4) {
                "DOWNLOAD MANAGER HELPER RESUME".logErrorWithTag("APP_TAG")
                // Status 3 or 4: the row is set back to 2 before the downloader resumes it by its
                // stored download id.
                downloadVideoTable.updateDownloadVideo(
                    isDBItemExist.copy(
                        activeStatus = 2
                    )
                )
                val downloadId = isDBItemExist.downLoadId.toInt()
                this.downloader.resume(downloadId)
            }

        } catch (e: Exception) {
            // Catches the NumberFormatException from a non-numeric user id as well. Removing the
            // task lets a later addToQueue for this movie start it again.
            logError("Download Exception: ${e.message}")
            queue.removeAll { it == item }
        }
    }


    /**
     * Marks every in-progress row of the user paused (status 4), then pauses the whole downloader.
     */
    fun pauseAll() {
        val userVO = com.bumptech.glide.user
        // Rows are only updated when both sessionId and id are set, but the downloader is paused
        // in every case, as the last line runs outside this check.
        if (userVO.sessionId.isNotEmpty() && userVO.id.isNotEmpty()) {
            val downloadVideoDao = this.downloadVideoDao
            val userId = userVO.id.toInt()

            val downloadingList: List<DownloadVideoTable> =
                downloadVideoDao.getOnProgressDownloadList(userId)

            for (downloadVideoTable in downloadingList) {
                downloadVideoDao.updateDownloadVideo(
                    downloadVideoTable.copy(activeStatus = 4)
                )
            }
        }
        this.downloader.pauseAll()
    }

    /**
     * Sets each pending row of this movie and resolution to status 4 and pauses its download. The
     * queue is only read: queueItem.movieId equals id, so both branches act on the same rows.
     */
    fun resumeDownloads(id: Int, videoResolution: String ) {
        val downloadIndex = queue.indexOfFirst { it.movieId == id }
        val downloadVideoTable = this.downloadVideoDao

        if (downloadIndex != -1) {
            val queueItem = queue[downloadIndex]
            val userVO: LoginVO = com.bumptech.glide.user
            if (userVO.id.isNotEmpty()) {

                // The trailing comma after videoResolution is allowed in Kotlin argument lists and
                // does not add an argument.
                val downloadTableList = downloadVideoTable.getPendingDownloadVideoWithMovieId(
                    userVO.id.toInt(),
                    queueItem.movieId,
                    videoResolution,
                )

                for (dbDownloadVideoTable in downloadTableList) {
                    downloadVideoTable.updateDownloadVideo(
                        dbDownloadVideoTable.copy(
                            activeStatus = 4
                        )
                    )
                    this.downloader.pause(dbDownloadVideoTable.downLoadId.toInt())
                }


            }
        } else {
            val userVO: LoginVO = com.bumptech.glide.user
            if (userVO.id.isNotEmpty()) {

                val downloadTableList = downloadVideoTable.getPendingDownloadVideoWithMovieId(
                    userVO.id.toInt(),
                    id,
                    videoResolution,
                )


                for (dbDownloadVideoTable in downloadTableList) {
                    downloadVideoTable.updateDownloadVideo(
                        dbDownloadVideoTable.copy(
                            activeStatus = 4
                        )
                    )
                    this.downloader.pause(dbDownloadVideoTable.downLoadId.toInt())
                }

            }
        }
    }



    /**
     * Sets each paused row of this movie and resolution back to status 2 and resumes its download;
     * resumeDownload delegates here. The queue is only read, so both branches act on the same
     * rows.
     */
    fun pauseDownloads(id: Int, videoResolution: String) {

        val downloadIndex = this.queue.indexOfFirst { it.movieId == id }
        val userVO: LoginVO = com.bumptech.glide.user
        val downloadVideoTable = this.downloadVideoDao

        if (downloadIndex != -1) {
            val queueItem = this.queue[downloadIndex]

            if (userVO.id.isNotEmpty()) {

                // queueItem.movieId equals id here, because indexOfFirst matched on it.
                val downloadTableList =
                    downloadVideoTable.getPauseDownloadVideoWithMovieId(
                        userVO.id.toInt(),
                        queueItem.movieId,
                        videoResolution,
                    )


                for (dbDownloadVideoTable in downloadTableList) {

                    downloadVideoTable.updateDownloadVideo(
                        dbDownloadVideoTable.copy(
                            activeStatus = 2
                        )
                    )
                    val downloadId = dbDownloadVideoTable.downLoadId.toInt()
                    this.downloader.resume(downloadId)
                }

            }

        } else {
            if (userVO.id.isNotEmpty()) {

                val downloadTableList = downloadVideoTable.getPauseDownloadVideoWithMovieId(
                    userVO.id.toInt(),
                    id,
                    videoResolution,
                )


                for (dbDownloadVideoTable in downloadTableList) {

                    downloadVideoTable.updateDownloadVideo(
                        dbDownloadVideoTable.copy(
                            activeStatus = 2
                        )
                    )
                    val downloadId = dbDownloadVideoTable.downLoadId.toInt()
                    this.downloader.resume(downloadId)
                }

            }
        }

    }

    /**
     * Merges by movieId. Only the new task's episodes are used; its image and currentIndex are
     * ignored when the movie is already queued.
     */
    fun addToQueue(item: DownloadTask) {

        val index = this.queue.indexOfFirst { it.movieId == item.movieId }

        (">>>> DOWNLOAD MANAGER QUE $index <<<<").logErrorWithTag("Download Manager Helper")

        if (index != -1) {

            val prevItem = this.queue[index]
            val newList = ArrayList<DownloadMovieVO>()

            // Episodes are matched by episodeId. With queued episodes 10 and 11 and new episodes
            // 11 and 12, newList is [12] and the task becomes 10, 11, 12.
            item.episodes.forEach { helper ->
                if (prevItem.episodes.isNotEmpty()) {
                    val isDuplicate = prevItem.episodes.any { it.episodeId == helper.episodeId }
                    if (!isDuplicate) {
                        newList.add(helper)
                    }
                } else {
                    newList.add(helper)
                }
            }

            (">>>>>> NEW EPISODES LIST ${newList.size}").logErrorWithTag("Download Manager Helper")

            // The merged task is not restarted; added episodes run when its currentIndex reaches
            // them. The assignment stores the same object back.
            if (newList.isNotEmpty()) {
                prevItem.episodes.addAll(newList)
                (">>>> DOWNLOAD MANAGER ADD QUEUE MOVIE ID: ${item.movieId} <<<<").logErrorWithTag("Download Manager Helper")
                this.queue[index] = prevItem
            }

        } else {
            (">>>> DOWNLOAD MANAGER NEW QUEUE MOVIE ID: ${item.movieId} <<<<").logErrorWithTag("Download Manager Helper")
            // A new movie starts at once, so tasks of different movies download side by side.
            this.queue.add(item)
            startDownload(item)
        }


    }

    /** Whether a download task for this movie is queued. */
    fun isQueued(id: Int): Boolean = isInQueue(id)

    /**
     * Same result as isQueued; both only ask whether a task for the movie is queued.
     */
    fun isAdded(id: Int): Boolean = isInQueue(id)

    /** Queues the task; a movie not queued yet starts downloading at once. */
    fun addDownload(item: DownloadTask) = addToQueue(item)

    /** Resumes the paused rows of this movie and resolution (see pauseDownloads, which does the resuming). */
    fun resumeDownload(id: Int, videoResolution: String) = pauseDownloads(id, videoResolution)

    /** Cancels the movie's download in this resolution and deletes its rows. */
    fun deleteDownload(id: Int, videoResolution: String) = cancelDownload(id, videoResolution)

    /** All offline downloads of the signed-in user, re-emitted on every change; empty for a guest. */
    fun getDownloads(): Flow<List<DownloadVideoTable>> {
        val userId = com.bumptech.glide.user.id
        if (userId.isEmpty()) return flowOf(emptyList())
        return downloadVideoDao.getAllOfflineDownloadVideoWithFlow(userId.toInt())
    }

    /**
     * A file finished downloading: reports it to the server (saveDownload, status 1 = finished),
     * lets SaveDownloadHandler mark the row complete with the expiry the server returns, and then
     * moves the movie's queued task on to its next episode.
     */
    suspend fun secondDownloadRequest(table: DownloadVideoTable) {
        // Resolution "HD" is sent as 2 and any other value as 1, for example "SD" gives 1. The
        // last argument is the finished status 1.
        val request = SaveDownloadRequest(
            table.episodeId.toString(),
            table.movieId.toString(),
            if (table.videoResolution == "HD") 2 else 1,
            1
        )
        // SaveDownloadHandler gets the result whatever it holds, and the queue advances after it
        // returns.
        val result = onDownloadFinished.safeApiCall { onDownloadFinished.apiService.saveDownload(request) }
        SaveDownloadHandler(scope, table, this).handle(result)
        // A cancelled or cleared movie has no task, so the server is told of the file but no next
        // episode starts.
        val task = queue.firstOrNull { it.movieId == table.movieId } ?: return
        task.currentIndex++
        startDownload(task)
    }

    /** The queued download tasks, under the name the main screen uses (it clears them on logout). */
    val activeDownloads: ArrayList<DownloadTask>
        get() = queue

    /**
     * At start-up nothing is downloading yet: the queue of an earlier run is dropped and its rows
     * still marked in progress become paused (status 4), so the user can resume them.
     */
    suspend fun resetActiveDownloads() {
        // The queue is cleared before pauseAll, so no task of the earlier run can advance.
        // pauseAll then marks the rows paused and pauses the downloader.
        queue.clear()
        pauseAll()
    }
}
