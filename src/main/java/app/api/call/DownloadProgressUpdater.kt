/*
 * Factory functions that each capture a target object (an activity, an option sheet or dialog, a
 * view model, a token holder or callbacks) and return a suspend lambda that applies each value it
 * receives to that target. Most lambdas take the list of DownloadVideoTable rows for one title and
 * turn each row's videoResolution ("SD" or "HD"), activeStatus and progressPercent into
 * download-button state, per-episode progress and the visibility of the SD and HD rows of a
 * download option screen. The rest forward network results into view model LiveData, copy a
 * response header into a Ref, decide whether stored preferences need migrating, or hand a
 * decryption outcome to a callback. The lambdas keep no state of their own. Anything they remember
 * is written into the captured object, such as episode progress, isAllDownloaded, selectedVideoId
 * or downloadedSdVideo. Each call works only from the list it is given, and views it does not
 * touch keep whatever the previous call left them showing.
 */
package app.api.call

import com.bumptech.glide.logInfo
import zf.allKeysSentinel as MIGRATE_ALL_KEYS
import zf.z9 as SequencedState
import zf.t9 as FinalState
import zf.W
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import com.lorrovia.yatha.R
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.network.base.NetworkResult
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.Headers
import app.ui3.DownloadOptionDialog
import app.ui3.DownloadOptionSheet2
import app.ui3.DownloadOptionSheet
import app.viewmodel.DownloadViewModel
import app.viewmodel.WatchViewModel
import app.viewmodel.AccountViewModel
import app.viewmodel.LogoutViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.LoyaltyInitViewModel
import app.util.ViewUtils
import app.util.DateUtils

object DownloadProgressUpdater {

    /**
     * The returned predicate matches only a FinalState whose sequence is no greater than the
     * sequence of current. Example: if current.sequence is 5, a final state with sequence 5 or 3
     * matches, one with sequence 6 does not, and a non-final state never matches whatever its
     * sequence.
     */
    fun isFinalAtOrBefore(current: SequencedState): suspend (SequencedState) -> Boolean = { state ->
        state is FinalState && state.sequence <= current.sequence
    }

    /**
     * OkHttp header lookup ignores case. When the header is missing, token.element is set to the
     * empty string rather than left alone, so a response without it clears any token stored
     * earlier.
     */
    fun storeCdnAuthorization(token: Ref.ObjectRef<String>): suspend (Headers) -> Unit = { headers ->
        token.element = headers["Authorization-cdn-shorts"] ?: ""
    }

    /**
     * Stored keys are compared by name only. The check against MIGRATE_ALL_KEYS uses identity
     * (!==), so a different set with the same contents takes the per-key branch. Example:
     * requesting {"a","b"} with {"a"} stored gives true, and with {"a","b","c"} stored gives
     * false. An empty request set gives false because any() over nothing is false.
     */
    fun shouldMigrate(keysToMigrate: Set<String>): suspend (Preferences) -> Boolean = { preferences ->
        val keyNames = preferences.asMap().keys.map { it.name }
        if (keysToMigrate !== MIGRATE_ALL_KEYS) {
            // Migrate when at least one requested key is missing
            keysToMigrate.any { it !in keyNames }
        } else {
            // Passing MIGRATE_ALL_KEYS itself always reports that migration is needed, whatever keys are
            // stored.
            true
        }
    }

    /**
     * The block runs directly on the MutablePreferences it receives, so every edit it makes lands
     * in that same object.
     */
    fun migrate(block: (MutablePreferences) -> Unit): suspend (MutablePreferences) -> Unit = { preferences ->
        block(preferences)
    }

    /**
     * Looks at the first row for each resolution in the completed state (status 1) and in the
     * active states (status 2 or 4). Rows with any other status are ignored entirely.
     */
    fun bindMovieDownloadButton(activity: MovieDetailActivity): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        if (list.isNotEmpty()) {
            val downloadedSd = list.firstOrNull { it.videoResolution == "SD" && it.activeStatus == 1 }
            val downloadedHd = list.firstOrNull { it.videoResolution == "HD" && it.activeStatus == 1 }
            val downloadingSd = list.firstOrNull {
                it.videoResolution == "SD" && (it.activeStatus == 2 || it.activeStatus == 4)
            }
            val downloadingHd = list.firstOrNull {
                it.videoResolution == "HD" && (it.activeStatus == 2 || it.activeStatus == 4)
            }
            // The button shows "downloaded" when an SD row is complete, or when an HD row is
            // complete and no row of either resolution is active. Otherwise the progress path
            // runs. Example: HD complete plus SD at status 2 lands here and then reports the SD
            // row's progress.
            if (downloadedSd == null && (downloadedHd == null || downloadingSd != null || downloadingHd != null)) {
                // Progress is reported only when exactly one resolution is active. With both SD
                // and HD active, or with no row complete and none active (for example only
                // status-3 rows), neither call fires and the button keeps its previous state.
                if (downloadingSd != null && downloadingHd == null) {
                    activity.updateDownloadProgress(downloadingSd)
                }
                if (downloadingHd != null && downloadingSd == null) {
                    activity.updateDownloadProgress(downloadingHd)
                }
            } else {
                // The completed icon and label are taken from the activity and the button's own
                // resources.
                val downloadButton = activity.binding.downloadButton
                downloadButton.icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.download_done)
                downloadButton.text = downloadButton.resources.getString(R.string.str_downloaded)
            }
        } else {
            // An empty list means nothing is stored for this title, so the button returns to its
            // plain download icon and label.
            val downloadButton = activity.binding.downloadButton
            downloadButton.icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.download)
            downloadButton.text = downloadButton.resources.getString(R.string.str_download)
        }
    }

    /**
     * The list is passed on unchanged. Any filtering or ordering is left to showDownloads.
     */
    fun showOfflineDownloads(activity: OfflineWatchingActivity): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        activity.showDownloads(list)
    }

    /**
     * Episode progress is matched to rows through episodeId == episode id. The value -1 marks an
     * episode with no download, and 100 marks a completed one.
     */
    fun bindSeriesDownloads(activity: SeriesDetailActivity): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        val episodeList = activity.episodeList
        if (list.isEmpty()) {
            // Every episode is set to -1. refreshPage runs once per episode inside the loop, so
            // ten episodes cause ten page refreshes as well as ten item refreshes.
            episodeList.forEachIndexed { index, _ ->
                episodeList[index].progress = -1
                activity.mEpisodeVPAdapter.refreshPage(activity.binding.episodeViewPager.currentItem)
                activity.mEpisodeVPAdapter.refreshItem(activity.binding.episodeViewPager.currentItem, index)
            }
            activity.resetDownloadButton()
        } else {
            // A row counts as in progress only if it is below 100 percent and is downloading (2)
            // or paused (4). A status-2 row that already reads 100 is treated as complete further
            // down.
            val downloadingList = list.filter {
                it.progressPercent != 100 && (it.activeStatus == 2 || it.activeStatus == 4)
            }
            if (downloadingList.isNotEmpty()) {
                // Only the last in-progress row drives the button and the episode progress.
                // Example: rows for episode 3 at 40% followed by episode 5 at 10% give episode 5 a
                // progress of 10 and a button at 10%, while episode 3 keeps whatever progress it
                // had before.
                val downloadingVideo = downloadingList.last()
                val index = episodeList.indexOfFirst { it.id == downloadingVideo.episodeId }
                // If no episode has the row's episodeId, no episode is updated, but the button
                // below still shows the row's progress.
                if (index != -1) {
                    episodeList[index].progress = downloadingVideo.progressPercent
                    activity.mEpisodeVPAdapter.refreshPage(activity.binding.episodeViewPager.currentItem)
                    activity.mEpisodeVPAdapter.refreshItem(activity.binding.episodeViewPager.currentItem, index)
                }
                // Both states draw the same progress fill. Only the label differs: downloading for
                // status 2 and paused for status 4.
                if (downloadingVideo.activeStatus == 2) {
                    ViewUtils.setButtonProgress(
                        activity.binding.downloadButton,
                        downloadingVideo.progressPercent,
                        activity.progressColor,
                        activity.progressBackgroundColor,
                        activity.resources.getString(R.string.str_downloading)
                    )
                } else if (downloadingVideo.activeStatus == 4) {
                    ViewUtils.setButtonProgress(
                        activity.binding.downloadButton,
                        downloadingVideo.progressPercent,
                        activity.progressColor,
                        activity.progressBackgroundColor,
                        activity.resources.getString(R.string.str_paused)
                    )
                }
                // A running download means the series is not fully downloaded, so the adapter's
                // all-downloaded mark is cleared whenever the activity had it set.
                if (activity.isAllDownloaded) {
                    activity.mEpisodeVPAdapter.setAllDownloaded(false)
                }
            } else {
                // With nothing in progress the button is reset first. The completion check below
                // may then switch it to "downloaded".
                activity.resetDownloadButton()
            }

            // Completion is decided here by progressPercent == 100 alone, whatever activeStatus
            // says. This differs from the movie and sport bindings, which use status 1.
            val downloadedSd = list.filter { it.progressPercent == 100 && it.videoResolution == "SD" }
            val downloadedHd = list.filter { it.progressPercent == 100 && it.videoResolution == "HD" }
            if (downloadedSd.isNotEmpty() || downloadedHd.isNotEmpty()) {
                // The series counts as fully downloaded when the number of completed rows for one
                // resolution equals the episode count. Example: with 10 episodes, 10 SD rows at
                // 100% qualify, but 6 SD plus 4 HD do not, because each count is compared on its
                // own. Two rows for the same episode and resolution would be counted twice.
                if (downloadedSd.size == episodeList.size || downloadedHd.size == episodeList.size) {
                    val downloadButton = activity.binding.downloadButton
                    downloadButton.icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.download_done)
                    downloadButton.text = activity.getString(R.string.str_downloaded)
                    activity.isAllDownloaded = true
                    activity.mEpisodeVPAdapter.setAllDownloaded(true)
                }
                // Each completed SD row marks its episode 100 and refreshes it. Rows with no
                // matching episode are skipped.
                if (downloadedSd.isNotEmpty()) {
                    for (downloadedVideo in downloadedSd) {
                        val index = episodeList.indexOfFirst { it.id == downloadedVideo.episodeId }
                        if (index != -1) {
                            episodeList[index].progress = 100
                            activity.mEpisodeVPAdapter.refreshPage(activity.binding.episodeViewPager.currentItem)
                            activity.mEpisodeVPAdapter.refreshItem(activity.binding.episodeViewPager.currentItem, index)
                        }
                    }
                }
                // The same marking is done for HD. An episode complete in both resolutions is set
                // to 100 twice with the same result.
                if (downloadedHd.isNotEmpty()) {
                    for (downloadedVideo in downloadedHd) {
                        val index = episodeList.indexOfFirst { it.id == downloadedVideo.episodeId }
                        if (index != -1) {
                            episodeList[index].progress = 100
                            activity.mEpisodeVPAdapter.refreshPage(activity.binding.episodeViewPager.currentItem)
                            activity.mEpisodeVPAdapter.refreshItem(activity.binding.episodeViewPager.currentItem, index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Selection and branching match bindMovieDownloadButton. The difference is that an empty list
     * changes nothing here instead of resetting the button.
     */
    fun bindSportDownloadButton(activity: SportDetailActivity): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        if (list.isNotEmpty()) {
            val downloadedSd = list.firstOrNull { it.videoResolution == "SD" && it.activeStatus == 1 }
            val downloadedHd = list.firstOrNull { it.videoResolution == "HD" && it.activeStatus == 1 }
            val downloadingSd = list.firstOrNull {
                it.videoResolution == "SD" && (it.activeStatus == 2 || it.activeStatus == 4)
            }
            val downloadingHd = list.firstOrNull {
                it.videoResolution == "HD" && (it.activeStatus == 2 || it.activeStatus == 4)
            }
            if (downloadedSd == null && (downloadedHd == null || downloadingSd != null || downloadingHd != null)) {
                if (downloadingSd != null && downloadingHd == null) {
                    activity.updateDownloadProgress(downloadingSd)
                }
                if (downloadingHd != null && downloadingSd == null) {
                    activity.updateDownloadProgress(downloadingHd)
                }
            } else {
                val downloadButton = activity.binding.downloadButton
                downloadButton.icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.download_done)
                downloadButton.text = downloadButton.resources.getString(R.string.str_downloaded)
            }
        }
    }

    /**
     * The returned block ignores owner and throws NullPointerException as soon as a coroutine runs
     * it, so that coroutine always ends with that exception.
     */
    @Suppress("UNUSED_PARAMETER")
    fun throwingBlock(owner: Any): suspend CoroutineScope.() -> Unit = {
        throw NullPointerException()
    }

    /**
     * The first row of each resolution is used whatever its status, and the SD and HD rows of the
     * sheet are updated independently. SD is handled first, so where the HD block touches the same
     * view (sdDownloadButton), its setting wins.
     */
    fun bindSingleDownloadViews(sheet: DownloadOptionSheet2): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        if (list.isNotEmpty()) {
            val downloadedSdVideo = list.firstOrNull { it.videoResolution == "SD" }
            val downloadedHdVideo = list.firstOrNull { it.videoResolution == "HD" }

            if (downloadedSdVideo != null) {
                // The free-content check comes before the expiry check, so free content never has
                // its expireDate read and always gets the open-in-library state.
                if (sheet.isFreeContent) {
                    sheet.setOpenVideosInLibrary()
                } else {
                    if (DateUtils.isExpired(downloadedSdVideo.expireDate)) {
                        sheet.setOpenVideosInLibrary()
                    } else {
                        // Completion here means progressPercent == 100. The row is then kept on
                        // the sheet as downloadedSdVideo for later use.
                        if (downloadedSdVideo.progressPercent == 100) {
                            sheet.downloadedSdVideo = downloadedSdVideo
                            // The HD download button is offered only when no HD row exists at all,
                            // whatever its status.
                            if (downloadedHdVideo == null) {
                                ViewUtils.show(sheet.binding!!.hdDownloadButton)
                            }
                            ViewUtils.show(sheet.binding!!.sdDownloadedView)
                            ViewUtils.show(sheet.binding!!.sdDownloadedLabel)
                            ViewUtils.show(sheet.binding!!.sdCompletedDivider)
                            ViewUtils.show(sheet.binding!!.sdFileSizeText)
                            // The size shown comes from the sheet's sdFileSize, not from the row.
                            sheet.binding!!.sdFileSizeText.text = sheet.getString(R.string.str_file_size, sheet.sdFileSize)
                            ViewUtils.hide(sheet.binding!!.sdPercentText)
                            ViewUtils.hide(sheet.binding!!.sdDownloadButton)
                            ViewUtils.hide(sheet.binding!!.sdTimeLeftText)
                            ViewUtils.hide(sheet.binding!!.sdProgressBar)
                            ViewUtils.hide(sheet.binding!!.sdActions.actionsLayout)

                            ViewUtils.hide(sheet.binding!!.sdTimeLeftIcon)
                            ViewUtils.hide(sheet.binding!!.sdProgressLayout)
                            ViewUtils.hide(sheet.binding!!.sdCompletedDivider)
                        } else {
                            // When totalFileSize is null this text is not rewritten, yet it is
                            // still made visible further down, so it keeps whatever it showed
                            // before.
                            if (downloadedSdVideo.totalFileSize != null) {
                                val getTotalFileFormat =
                                    downloadedSdVideo.totalFileSize?.let { com.bumptech.glide.d_2.B(it) }
                                sheet.binding!!.sdFileSizeText.text = sheet.getString(
                                    R.string.str_current_download_file_size, com.bumptech.glide.d_2.o(
                                        downloadedSdVideo.progressPercent, getTotalFileFormat!!
                                    ), getTotalFileFormat
                                )
                            }
                            // Show time left if available
                            ViewUtils.show(sheet.binding!!.sdTimeLeftText)
                            // An empty timeLeft falls back to a fixed string resource instead of
                            // leaving the text blank.
                            if (downloadedSdVideo.timeLeft.isNotEmpty()) {
                                sheet.binding!!.sdTimeLeftText.text = downloadedSdVideo.timeLeft
                            } else {
                                sheet.binding!!.sdTimeLeftText.text = sheet.getString(R.string.str_unknown_file_size)
                            }
                            ViewUtils.show(sheet.binding!!.sdTimeLeftIcon)
                            ViewUtils.show(sheet.binding!!.sdProgressLayout)
                            ViewUtils.show(sheet.binding!!.sdPercentText)
                            // The percentage is built as text first. Example: progressPercent 42
                            // becomes "42%", which is passed as the argument of str_percent.
                            sheet.binding!!.sdPercentText.text = sheet.getString(
                                R.string.str_percent,
                                "${downloadedSdVideo.progressPercent.toString()}%"
                            )
                            ViewUtils.show(sheet.binding!!.sdProgressBar)
                            sheet.binding!!.sdProgressBar.progress = downloadedSdVideo.progressPercent
                            ViewUtils.show(sheet.binding!!.sdActions.actionsLayout)
                            // Status 2 offers pause and status 4 offers resume. Any other status
                            // leaves both buttons as they were.
                            if (downloadedSdVideo.activeStatus == 2) {
                                ViewUtils.show(sheet.binding!!.sdActions.pauseButton)
                                ViewUtils.hide(sheet.binding!!.sdActions.resumeButton)
                            } else if (downloadedSdVideo.activeStatus == 4) {
                                ViewUtils.show(sheet.binding!!.sdActions.resumeButton)
                                ViewUtils.hide(sheet.binding!!.sdActions.pauseButton)
                            }
                            ViewUtils.show(sheet.binding!!.sdActions.cancelButton)
                            ViewUtils.show(sheet.binding!!.sdFileSizeText)
                            ViewUtils.hide(sheet.binding!!.sdDownloadedLabel)
                            ViewUtils.hide(sheet.binding!!.sdDownloadButton)
                            // While SD is in progress the HD download button is hidden, so only
                            // one resolution can be downloading from this sheet.
                            ViewUtils.hide(sheet.binding!!.hdDownloadButton)
                            ViewUtils.hide(sheet.binding!!.sdCompletedDivider)
                            ViewUtils.hide(sheet.binding!!.sdDownloadedView)
                        }
                    }
                }
            }
            // HD runs the same steps as SD with the HD views. Free content is taken from
            // isHdFreeContent and the library state is set through setOpenHdVideosInLibrary.
            if (downloadedHdVideo != null) {
                if (sheet.isHdFreeContent) {
                    sheet.setOpenHdVideosInLibrary()
                } else {
                    if (DateUtils.isExpired(downloadedHdVideo.expireDate)) {
                        sheet.setOpenHdVideosInLibrary()
                    } else {
                        if (downloadedHdVideo.progressPercent == 100) {
                            sheet.downloadedHdVideo = downloadedHdVideo
                            // The SD download button is offered only when no SD row exists. If the
                            // SD block above showed progress for an SD row, this branch is not
                            // reached for that case.
                            if (downloadedSdVideo == null) {
                                ViewUtils.show(sheet.binding!!.sdDownloadButton)
                            }
                            ViewUtils.show(sheet.binding!!.hdDownloadedView)
                            ViewUtils.show(sheet.binding!!.hdDownloadedLabel)
                            ViewUtils.show(sheet.binding!!.hdCompletedDivider)
                            sheet.binding!!.hdFileSizeText.text = sheet.getString(R.string.str_file_size, sheet.hdFileSize)
                            ViewUtils.hide(sheet.binding!!.hdPercentText)
                            ViewUtils.hide(sheet.binding!!.hdDownloadButton)
                            ViewUtils.hide(sheet.binding!!.hdTimeLeftText)
                            ViewUtils.hide(sheet.binding!!.hdProgressBar)
                            ViewUtils.hide(sheet.binding!!.hdActions.actionsLayout)

                            ViewUtils.hide(sheet.binding!!.hdTimeLeftIcon)
                            ViewUtils.hide(sheet.binding!!.hdProgressLayout)
                            ViewUtils.hide(sheet.binding!!.hdCompletedDivider)
                            // Unlike the SD completed branch, the file size text is made visible
                            // last here, after its text is set.
                            ViewUtils.show(sheet.binding!!.hdFileSizeText)
                        } else {
                            if (downloadedHdVideo.totalFileSize != null) {
                                val getTotalFileFormat =
                                    downloadedHdVideo.totalFileSize?.let { com.bumptech.glide.d_2.B(it) }
                                sheet.binding!!.hdFileSizeText.text = sheet.getString(
                                    R.string.str_current_download_file_size, com.bumptech.glide.d_2.o(
                                        downloadedHdVideo.progressPercent, getTotalFileFormat!!
                                    ), getTotalFileFormat
                                )
                            }
                            // Show time left if available
                            ViewUtils.show(sheet.binding!!.hdTimeLeftText)
                            if (downloadedHdVideo.timeLeft.isNotEmpty()) {
                                sheet.binding!!.hdTimeLeftText.text = downloadedHdVideo.timeLeft
                            } else {
                                sheet.binding!!.hdTimeLeftText.text = sheet.getString(R.string.str_unknown_file_size)
                            }
                            ViewUtils.show(sheet.binding!!.hdTimeLeftIcon)
                            ViewUtils.show(sheet.binding!!.hdProgressLayout)
                            ViewUtils.show(sheet.binding!!.hdPercentText)
                            sheet.binding!!.hdPercentText.text = sheet.getString(
                                R.string.str_percent,
                                "${downloadedHdVideo.progressPercent.toString()}%"
                            )
                            ViewUtils.show(sheet.binding!!.hdProgressBar)
                            sheet.binding!!.hdProgressBar.progress = downloadedHdVideo.progressPercent
                            ViewUtils.show(sheet.binding!!.hdActions.actionsLayout)
                            if (downloadedHdVideo.activeStatus == 2) {
                                ViewUtils.show(sheet.binding!!.hdActions.pauseButton)
                                ViewUtils.hide(sheet.binding!!.hdActions.resumeButton)
                            } else if (downloadedHdVideo.activeStatus == 4) {
                                ViewUtils.show(sheet.binding!!.hdActions.resumeButton)
                                ViewUtils.hide(sheet.binding!!.hdActions.pauseButton)
                            }
                            ViewUtils.show(sheet.binding!!.hdFileSizeText)
                            ViewUtils.hide(sheet.binding!!.hdDownloadedLabel)
                            ViewUtils.hide(sheet.binding!!.hdDownloadButton)
                            // An HD download in progress hides the SD download button even if the
                            // SD block above had just shown it.
                            ViewUtils.hide(sheet.binding!!.sdDownloadButton)
                            ViewUtils.hide(sheet.binding!!.hdCompletedDivider)
                            ViewUtils.hide(sheet.binding!!.hdDownloadedView)
                        }
                    }
                }
            }
        } else {
            // With no stored rows both resolutions are set to the open-in-library state.
            sheet.setOpenHdVideosInLibrary()
            sheet.setOpenVideosInLibrary()
        }
    }

    /**
     * The dialog version works on a multi-episode title. episodeType is compared with row counts
     * to decide whether every episode exists in one resolution.
     */
    fun bindDownloadViews(dialog: DownloadOptionDialog): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        val episodeType = dialog.episodeType
        if (list.isNotEmpty()) {
            // Active status: 1 = downloaded, 2 = downloading, 4 = paused

            val downloadedHd = list.filter {
                // Completed rows are picked by activeStatus 1 rather than by progress, and all
                // matching rows are kept so they can be counted.
                it.activeStatus == 1 && it.videoResolution == "HD"

            }
            val downloadedSd = list.filter {
                it.activeStatus == 1 && it.videoResolution == "SD"

            }

            // Downloading (2) and paused (4) rows of both resolutions together decide whether any
            // progress row is shown.
            val downloadingList =
                list.filter { (it.activeStatus == 2 || it.activeStatus == 4) }

            if (downloadingList.isNotEmpty()) {

                val currentSDDownloadingVideo: DownloadVideoTable? =
                    downloadingList.firstOrNull { it.videoResolution.uppercase().contains("SD") }

                // The SD row is found with a case-insensitive substring test, which is looser than
                // the exact "SD" match used elsewhere. Example: "sd" or "SD-480" would match here
                // but not in the completed filter.
                if (currentSDDownloadingVideo != null) {
                    // If both resolutions are active, the HD block below overwrites
                    // selectedVideoId, so the HD row's episode wins.
                    dialog.selectedVideoId = currentSDDownloadingVideo.episodeId.toString()
                    // The totalFileSize rule is the same as in the sheets: with no size the text
                    // keeps its old value but is still shown.
                    if (currentSDDownloadingVideo.totalFileSize != null) {
                        val getTotalFileFormat =
                            currentSDDownloadingVideo.totalFileSize?.let { com.bumptech.glide.d_2.B(it) }
                        dialog.binding!!.sdFileSizeText.text = dialog.getString(
                            R.string.str_current_download_file_size, com.bumptech.glide.d_2.o(
                                currentSDDownloadingVideo.progressPercent, getTotalFileFormat!!
                            ), getTotalFileFormat
                        )
                    }
                    // Show time left if available
                    ViewUtils.show(dialog.binding!!.sdTimeLeftText)
                    if (currentSDDownloadingVideo.timeLeft.isNotEmpty()) {
                        dialog.binding!!.sdTimeLeftText.text = currentSDDownloadingVideo.timeLeft
                    } else {
                        dialog.binding!!.sdTimeLeftText.text = dialog.getString(R.string.str_unknown_file_size)
                    }
                    ViewUtils.show(dialog.binding!!.sdTimeLeftIcon)
                    ViewUtils.show(dialog.binding!!.sdProgressLayout)

                    ViewUtils.show(dialog.binding!!.sdPercentText)
                    dialog.binding!!.sdPercentText.text =
                        dialog.getString(R.string.str_percent, "${currentSDDownloadingVideo.progressPercent.toString()}%")
                    ViewUtils.show(dialog.binding!!.sdProgressBar)
                    dialog.binding!!.sdProgressBar.progress = currentSDDownloadingVideo.progressPercent
                    ViewUtils.show(dialog.binding!!.sdActions.actionsLayout)
                    ViewUtils.show(dialog.binding!!.sdFileSizeText)
                    ViewUtils.hide(dialog.binding!!.sdDownloadedLabel)
                    ViewUtils.hide(dialog.binding!!.sdDownloadButton)
                    ViewUtils.hide(dialog.binding!!.sdDownloadedView)
                    // An active SD download hides the HD download button, so a second resolution
                    // cannot be started while one is running.
                    ViewUtils.hide(dialog.binding!!.hdDownloadButton)

                    if (currentSDDownloadingVideo.activeStatus == 2) {
                        ViewUtils.show(dialog.binding!!.sdActions.pauseButton)
                        ViewUtils.hide(dialog.binding!!.sdActions.resumeButton)
                    } else if (currentSDDownloadingVideo.activeStatus == 4) {
                        ViewUtils.show(dialog.binding!!.sdActions.resumeButton)
                        ViewUtils.hide(dialog.binding!!.sdActions.pauseButton)
                    }
                }

                val currentHDDownloadingVideo: DownloadVideoTable? =
                    downloadingList.firstOrNull { it.videoResolution.uppercase().contains("HD") }

                // The HD row is selected with the same substring test, this time on "HD".
                if (currentHDDownloadingVideo != null) {
                    dialog.selectedVideoId = currentHDDownloadingVideo.episodeId.toString()
                    if (currentHDDownloadingVideo.totalFileSize != null) {
                        val getTotalFileFormat =
                            currentHDDownloadingVideo.totalFileSize?.let { com.bumptech.glide.d_2.B(it) }
                        dialog.binding!!.hdFileSizeText.text = dialog.getString(
                            R.string.str_current_download_file_size, com.bumptech.glide.d_2.o(
                                currentHDDownloadingVideo.progressPercent, getTotalFileFormat!!
                            ), getTotalFileFormat
                        )
                    }
                    // Show time left if available
                    ViewUtils.show(dialog.binding!!.hdTimeLeftText)
                    if (currentHDDownloadingVideo.timeLeft.isNotEmpty()) {
                        dialog.binding!!.hdTimeLeftText.text = currentHDDownloadingVideo.timeLeft
                    } else {
                        dialog.binding!!.hdTimeLeftText.text = dialog.getString(R.string.str_unknown_file_size)
                    }
                    ViewUtils.show(dialog.binding!!.hdTimeLeftIcon)
                    ViewUtils.show(dialog.binding!!.hdProgressLayout)
                    ViewUtils.show(dialog.binding!!.hdPercentText)
                    ViewUtils.hide(dialog.binding!!.hdDownloadedLabel)
                    dialog.binding!!.hdPercentText.text =
                        dialog.getString(R.string.str_percent, "${currentHDDownloadingVideo.progressPercent.toString()}%")
                    ViewUtils.show(dialog.binding!!.hdProgressBar)
                    dialog.binding!!.hdProgressBar.progress = currentHDDownloadingVideo.progressPercent
                    ViewUtils.show(dialog.binding!!.hdActions.actionsLayout)
                    ViewUtils.show(dialog.binding!!.hdFileSizeText)

                    ViewUtils.hide(dialog.binding!!.hdDownloadButton)
                    ViewUtils.hide(dialog.binding!!.hdDownloadedView)
                    // An active HD download hides the SD download button in the same way.
                    ViewUtils.hide(dialog.binding!!.sdDownloadButton)

                    // As with SD, a status other than 2 or 4 leaves the pause and resume buttons
                    // untouched.
                    if (currentHDDownloadingVideo.activeStatus == 2) {
                        ViewUtils.show(dialog.binding!!.hdActions.pauseButton)
                        ViewUtils.hide(dialog.binding!!.hdActions.resumeButton)
                    } else if (currentHDDownloadingVideo.activeStatus == 4) {
                        ViewUtils.show(dialog.binding!!.hdActions.resumeButton)
                        ViewUtils.hide(dialog.binding!!.hdActions.pauseButton)
                    }
                }

            } else {
                // With nothing active both options are reset first. The completed checks below
                // then overlay the downloaded state where it applies.
                dialog.resetSdOption()
                dialog.resetHdOption()
            }

            // SD is shown as downloaded only when the number of completed SD rows equals
            // episodeType. Example: with episodeType 3, three rows qualify but two leave the SD
            // option as set above. The isNotEmpty guard means an episodeType of 0 never matches.
            if (downloadedSd.isNotEmpty() && downloadedSd.size == episodeType) {
                // The last completed SD row is stored on the dialog.
                dialog.downloadedSdVideo = downloadedSd.last()
                // The HD button is offered only when HD is not complete for every episode and no
                // active row has the exact resolution "HD".
                if (downloadedHd.size != episodeType) {
                    // Offer HD only when no HD download is running
                    if (downloadingList.firstOrNull { it.videoResolution == "HD" } == null) {
                        ViewUtils.show(dialog.binding!!.hdDownloadButton)
                    }
                }

                ViewUtils.show(dialog.binding!!.sdDownloadedView)
                ViewUtils.hide(dialog.binding!!.sdPercentText)
                ViewUtils.hide(dialog.binding!!.sdDownloadButton)
                ViewUtils.hide(dialog.binding!!.sdTimeLeftText)
                ViewUtils.hide(dialog.binding!!.sdFileSizeText)
                ViewUtils.hide(dialog.binding!!.sdProgressBar)
                ViewUtils.hide(dialog.binding!!.sdActions.actionsLayout)

                ViewUtils.hide(dialog.binding!!.sdTimeLeftIcon)
                ViewUtils.hide(dialog.binding!!.sdProgressLayout)
            }

            // The HD completion check mirrors SD. It runs after the SD check, so its
            // sdDownloadButton setting is applied last.
            if (downloadedHd.isNotEmpty() && downloadedHd.size == episodeType) {
                dialog.downloadedHdVideo = downloadedHd.last()
                if (downloadedSd.size != episodeType) {
                    // Offer SD only when no SD download is running
                    if (downloadingList.firstOrNull { it.videoResolution == "SD" } == null) {
                        ViewUtils.show(dialog.binding!!.sdDownloadButton)
                    }
                }
                ViewUtils.show(dialog.binding!!.hdDownloadedView)
                ViewUtils.hide(dialog.binding!!.hdPercentText)
                ViewUtils.hide(dialog.binding!!.hdFileSizeText)
                ViewUtils.hide(dialog.binding!!.hdDownloadButton)
                ViewUtils.hide(dialog.binding!!.hdTimeLeftText)
                ViewUtils.hide(dialog.binding!!.hdProgressBar)
                ViewUtils.hide(dialog.binding!!.hdActions.actionsLayout)

                ViewUtils.hide(dialog.binding!!.hdTimeLeftIcon)
                ViewUtils.hide(dialog.binding!!.hdProgressLayout)
            }
        } else {
            // An empty list resets both options, in the opposite order to the reset used when
            // nothing is active.
            dialog.resetHdOption()
            dialog.resetSdOption()
        }
    }

    /**
     * Apart from the DownloadOptionSheet target, this follows bindSingleDownloadViews step for
     * step. The one difference is that status 3 gets the same resume-button state as paused.
     */
    fun bindDownloadViewsCompact(dialog: DownloadOptionSheet): suspend (List<DownloadVideoTable>) -> Unit = { list ->
        // Active status: 1 = downloaded, 2 = downloading, 4 = paused

        if (list.isNotEmpty()) {
            val downloadedSdVideo = list.firstOrNull { it.videoResolution == "SD" }
            val downloadedHdVideo = list.firstOrNull { it.videoResolution == "HD" }

            if (downloadedSdVideo != null) {
                if (dialog.isFreeContent) {
                    dialog.setOpenVideosInLibrary()
                } else {
                    if (DateUtils.isExpired(downloadedSdVideo.expireDate)) {
                        dialog.setOpenVideosInLibrary()
                    } else {
                        if (downloadedSdVideo.progressPercent == 100) {
                            dialog.downloadedSdVideo = downloadedSdVideo
                            if (downloadedHdVideo == null) {
                                ViewUtils.show(dialog.binding!!.hdDownloadButton)
                            }
                            ViewUtils.show(dialog.binding!!.sdDownloadedView)
                            ViewUtils.show(dialog.binding!!.sdDownloadedLabel)
                            ViewUtils.show(dialog.binding!!.sdCompletedDivider)
                            ViewUtils.show(dialog.binding!!.sdFileSizeText)
                            dialog.binding!!.sdFileSizeText.text = dialog.getString(R.string.str_file_size, dialog.sdFileSize)
                            ViewUtils.hide(dialog.binding!!.sdPercentText)
                            ViewUtils.hide(dialog.binding!!.sdDownloadButton)
                            ViewUtils.hide(dialog.binding!!.sdTimeLeftText)
                            ViewUtils.hide(dialog.binding!!.sdProgressBar)
                            ViewUtils.hide(dialog.binding!!.sdActions.actionsLayout)

                            ViewUtils.hide(dialog.binding!!.sdTimeLeftIcon)
                            ViewUtils.hide(dialog.binding!!.sdProgressLayout)
                            ViewUtils.hide(dialog.binding!!.sdCompletedDivider)
                        } else {
                            if (downloadedSdVideo.totalFileSize != null) {
                                val getTotalFileFormat =
                                    downloadedSdVideo.totalFileSize?.let { com.bumptech.glide.d_2.B(it) }
                                dialog.binding!!.sdFileSizeText.text = dialog.getString(
                                    R.string.str_current_download_file_size, com.bumptech.glide.d_2.o(
                                        downloadedSdVideo.progressPercent, getTotalFileFormat!!
                                    ), getTotalFileFormat
                                )
                            }
                            // Show time left if available
                            ViewUtils.show(dialog.binding!!.sdTimeLeftText)
                            if (downloadedSdVideo.timeLeft.isNotEmpty()) {
                                dialog.binding!!.sdTimeLeftText.text = downloadedSdVideo.timeLeft
                            } else {
                                dialog.binding!!.sdTimeLeftText.text = dialog.getString(R.string.str_unknown_file_size)
                            }
                            ViewUtils.show(dialog.binding!!.sdTimeLeftIcon)
                            ViewUtils.show(dialog.binding!!.sdProgressLayout)
                            ViewUtils.show(dialog.binding!!.sdPercentText)
                            dialog.binding!!.sdPercentText.text = dialog.getString(
                                R.string.str_percent,
                                "${downloadedSdVideo.progressPercent.toString()}%"
                            )
                            ViewUtils.show(dialog.binding!!.sdProgressBar)
                            dialog.binding!!.sdProgressBar.progress = downloadedSdVideo.progressPercent
                            ViewUtils.show(dialog.binding!!.sdActions.actionsLayout)
                            if (downloadedSdVideo.activeStatus == 2) {
                                ViewUtils.show(dialog.binding!!.sdActions.pauseButton)
                                ViewUtils.hide(dialog.binding!!.sdActions.resumeButton)
                            } else if (downloadedSdVideo.activeStatus == 4) {
                                ViewUtils.show(dialog.binding!!.sdActions.resumeButton)
                                ViewUtils.hide(dialog.binding!!.sdActions.pauseButton)
                            } else if (downloadedSdVideo.activeStatus == 3) {
                                ViewUtils.show(dialog.binding!!.sdActions.resumeButton)
                                ViewUtils.hide(dialog.binding!!.sdActions.pauseButton)
                            }
                            ViewUtils.show(dialog.binding!!.sdActions.cancelButton)
                            ViewUtils.show(dialog.binding!!.sdFileSizeText)
                            ViewUtils.hide(dialog.binding!!.sdDownloadedLabel)
                            ViewUtils.hide(dialog.binding!!.sdDownloadButton)
                            ViewUtils.hide(dialog.binding!!.sdCompletedDivider)
                            ViewUtils.hide(dialog.binding!!.sdDownloadedView)
                            ViewUtils.hide(dialog.binding!!.hdDownloadButton)
                        }
                    }
                }
            }
            if (downloadedHdVideo != null) {
                if (dialog.isHdFreeContent) {
                    dialog.setOpenHdVideosInLibrary()
                } else {
                    if (DateUtils.isExpired(downloadedHdVideo.expireDate)) {
                        dialog.setOpenHdVideosInLibrary()
                    } else {
                        if (downloadedHdVideo.progressPercent == 100) {
                            dialog.downloadedHdVideo = downloadedHdVideo
                            if (downloadedSdVideo == null) {
                                ViewUtils.show(dialog.binding!!.sdDownloadButton)
                            }
                            ViewUtils.show(dialog.binding!!.hdDownloadedView)
                            ViewUtils.show(dialog.binding!!.hdDownloadedLabel)
                            ViewUtils.show(dialog.binding!!.hdCompletedDivider)
                            dialog.binding!!.hdFileSizeText.text = dialog.getString(R.string.str_file_size, dialog.hdFileSize)
                            ViewUtils.hide(dialog.binding!!.hdPercentText)
                            ViewUtils.hide(dialog.binding!!.hdDownloadButton)
                            ViewUtils.hide(dialog.binding!!.hdTimeLeftText)
                            ViewUtils.hide(dialog.binding!!.hdProgressBar)
                            ViewUtils.hide(dialog.binding!!.hdActions.actionsLayout)

                            ViewUtils.hide(dialog.binding!!.hdTimeLeftIcon)
                            ViewUtils.hide(dialog.binding!!.hdProgressLayout)
                            ViewUtils.hide(dialog.binding!!.hdCompletedDivider)
                            ViewUtils.show(dialog.binding!!.hdFileSizeText)
                        } else {
                            if (downloadedHdVideo.totalFileSize != null) {
                                val getTotalFileFormat =
                                    downloadedHdVideo.totalFileSize?.let { com.bumptech.glide.d_2.B(it) }
                                dialog.binding!!.hdFileSizeText.text = dialog.getString(
                                    R.string.str_current_download_file_size, com.bumptech.glide.d_2.o(
                                        downloadedHdVideo.progressPercent, getTotalFileFormat!!
                                    ), getTotalFileFormat
                                )
                            }
                            // Show time left if available
                            ViewUtils.show(dialog.binding!!.hdTimeLeftText)
                            if (downloadedHdVideo.timeLeft.isNotEmpty()) {
                                dialog.binding!!.hdTimeLeftText.text = downloadedHdVideo.timeLeft
                            } else {
                                dialog.binding!!.hdTimeLeftText.text = dialog.getString(R.string.str_unknown_file_size)
                            }
                            ViewUtils.show(dialog.binding!!.hdTimeLeftIcon)
                            ViewUtils.show(dialog.binding!!.hdProgressLayout)
                            ViewUtils.show(dialog.binding!!.hdPercentText)
                            dialog.binding!!.hdPercentText.text = dialog.getString(
                                R.string.str_percent,
                                "${downloadedHdVideo.progressPercent.toString()}%"
                            )
                            ViewUtils.show(dialog.binding!!.hdProgressBar)
                            dialog.binding!!.hdProgressBar.progress = downloadedHdVideo.progressPercent
                            ViewUtils.show(dialog.binding!!.hdActions.actionsLayout)
                            if (downloadedHdVideo.activeStatus == 2) {
                                ViewUtils.show(dialog.binding!!.hdActions.pauseButton)
                                ViewUtils.hide(dialog.binding!!.hdActions.resumeButton)
                            } else if (downloadedHdVideo.activeStatus == 4) {
                                ViewUtils.show(dialog.binding!!.hdActions.resumeButton)
                                ViewUtils.hide(dialog.binding!!.hdActions.pauseButton)
                            } else if (downloadedHdVideo.activeStatus == 3) {
                                ViewUtils.show(dialog.binding!!.hdActions.resumeButton)
                                ViewUtils.hide(dialog.binding!!.hdActions.pauseButton)
                            }
                            ViewUtils.show(dialog.binding!!.hdActions.cancelButton)
                            ViewUtils.show(dialog.binding!!.hdFileSizeText)
                            ViewUtils.hide(dialog.binding!!.hdDownloadedLabel)
                            ViewUtils.hide(dialog.binding!!.hdDownloadButton)
                            ViewUtils.hide(dialog.binding!!.hdCompletedDivider)
                            ViewUtils.hide(dialog.binding!!.hdDownloadedView)
                            ViewUtils.hide(dialog.binding!!.sdDownloadButton)
                        }
                    }
                }
            }
        } else {
            // As in the other sheet, an empty list puts both resolutions into the open-in-library
            // state.
            dialog.setOpenHdVideosInLibrary()
            dialog.setOpenVideosInLibrary()
        }
    }

    /**
     * Only the file's path string is passed on. The callback runs on whichever dispatcher the
     * coroutine using this block is on.
     */
    fun deliverDecryptedPath(onSuccess: (String) -> Unit, file: File): suspend CoroutineScope.() -> Unit = {
        onSuccess(file.path)
    }

    /**
     * A null exception message is replaced with "Decryption failed", so onError always gets a
     * non-null string.
     */
    fun deliverDecryptionError(onError: (String) -> Unit, error: Exception): suspend CoroutineScope.() -> Unit = {
        onError(error.message ?: "Decryption failed")
    }

    /**
     * When the state read from controller.a compares at or above INITIALIZED, controller is passed
     * to that object's a. Otherwise cancel(null) is called on the element W() returns for
     * ii.a0_2.b. A null element is skipped, and a non-null element of another type makes the cast
     * throw ClassCastException.
     */
    fun registerLifecycleObserver(controller: v1.r_2): suspend CoroutineScope.() -> Unit = {
        val lifecycle = controller.a
        if ((lifecycle as v1.w_2).d >= v1.p_2.INITIALIZED) {
            lifecycle.a(controller)
        } else {
            (W().get(ii.a0_2.b) as ii.j1_2?)?.cancel(null)
        }
    }

    /**
     * postValue may be called from any thread and delivers on the main thread. If several results
     * are posted before delivery, observers see only the last one.
     */
    fun postUpdateDownloadResult(viewModel: DownloadViewModel): suspend (NetworkResult<*>) -> Unit = { result ->
        logInfo("Update Download Response: " + result)
        viewModel.updateDownloadResult.postValue(result)
    }

    /**
     * The result is posted with postValue, so this block does not need to run on the main thread.
     */
    fun postWatchResult(viewModel: WatchViewModel): suspend (NetworkResult<*>) -> Unit = { result ->
        viewModel.playWatchResponse.postValue(result)
    }

    /**
     * Assigning value is LiveData's setValue, which must run on the main thread, so the coroutine
     * running this block has to be on the main dispatcher.
     */
    fun setAccountResult(viewModel: AccountViewModel): suspend (NetworkResult<*>) -> Unit = { result ->
        viewModel.accountResult.value = result
    }

    /**
     * The same main-thread rule applies to this direct assignment.
     */
    fun setLogoutResult(viewModel: LogoutViewModel): suspend (NetworkResult<*>) -> Unit = { result ->
        viewModel.logoutResult.value = result
    }

    /**
     * setValue is called explicitly, with the same main-thread requirement.
     */
    fun setOtpResult(viewModel: OtpViewModel): suspend (NetworkResult<*>) -> Unit = { result ->
        viewModel.verifyOtpResult.setValue(result)
    }

    /**
     * Type arguments are erased at runtime, so the cast never checks the payload type. A result
     * carrying some other data is posted unchanged and fails only when an observer reads its data
     * as TiersBenefitData.
     */
    fun postLoyaltyInitResult(viewModel: LoyaltyInitViewModel): suspend (NetworkResult<*>) -> Unit = { result ->
        @Suppress("UNCHECKED_CAST") viewModel.tiersData.postValue(result as NetworkResult<app.viewmodel.TiersBenefitData>)
    }
}
