/*
 * Turns one downloader status stream into database updates. Each emitted list goes to a fresh
 * DownloadListUpdater with the matching case index, and any caseIndex outside 0 to 3 follows the
 * progress stream.
 */
package app.download3

import downloader.DownloadStatus
import kotlinx.coroutines.flow.collectLatest

class DownloadStatusUpdater(
    private val caseIndex: Int,
    private val manager: DownloadManagerHelper
) {

    /**
     * collectLatest cancels the handler still running for an older list when a newer list arrives.
     * invoke suspends for as long as the stream keeps emitting.
     */
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> manager.downloader.getDownloadsByStatus(DownloadStatus.FAILED)
                .collectLatest { DownloadListUpdater(0, manager).emit(it) }

            1 -> manager.downloader.getDownloadsByStatus(DownloadStatus.SUCCESS)
                .collectLatest { DownloadListUpdater(1, manager).emit(it) }

            2 -> manager.downloader.getDownloadsByStatus(DownloadStatus.CANCELLED)
                .collectLatest { DownloadListUpdater(2, manager).emit(it) }

            3 -> manager.downloader.getDownloadsByStatus(DownloadStatus.PAUSED)
                .collectLatest { DownloadListUpdater(3, manager).emit(it) }

            else -> manager.downloader.getDownloadsByStatus(DownloadStatus.PROGRESS)
                .collectLatest { DownloadListUpdater(4, manager).emit(it) }
        }
    }
}
