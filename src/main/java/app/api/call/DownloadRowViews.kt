/*
 * Gives the shared controls binding and the three download-sheet bindings read-only extension
 * properties that return each binding's generated views under common role names. Every getter
 * reads the binding's field on each access and keeps no state of its own. The sheet bindings share
 * no supertype, so a call such as binding.sdPercentText is resolved by the receiver's static type
 * at compile time. Code that drives every sheet must therefore be written once per binding type.
 * If a layout id is renamed, only the matching getter here has to change.
 */
package app.api.call

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.BottomSheetDownloadOptionMultipleBinding
import app.binding.DownloadControlsBinding
import app.binding.DownloadOptionBinding
import com.lorrovia.yatha.databinding.BottomSheetDownloadMovieOptionBinding

/*
 * Role names the download progress callbacks use for the views of the three download-option
 * sheets (movie, series episode, multiple episodes). All three layouts have the same SD and HD
 * rows: download icon, resolution text, size text, percent text, time-left text, progress bar,
 * status label, three small separators and the pause/resume/cancel controls.
 */

val DownloadControlsBinding.actionsLayout: View get() = layoutDownloadOption
/**
 * Pause, resume and cancel of one quality row. Both qualities reuse this binding, so a caller goes
 * through sdActions or hdActions first, for example binding.hdActions.pauseButton.
 */
val DownloadControlsBinding.pauseButton: AppCompatImageView get() = ivPause
val DownloadControlsBinding.resumeButton: AppCompatImageView get() = ivResume
val DownloadControlsBinding.cancelButton: AppCompatImageView get() = ivCancel

// DownloadOptionBinding
val DownloadOptionBinding.sdDownloadButton: AppCompatImageView get() = ivDownloadSD
/**
 * The label returns the tvStatusSD text, while sdDownloadedView returns the separate tvResolution
 * view, so these are two different views.
 */
val DownloadOptionBinding.sdDownloadedLabel: AppCompatTextView get() = tvStatusSD
val DownloadOptionBinding.sdDownloadedView: View get() = tvResolution
/**
 * The size, percent and time-left getters are typed AppCompatTextView, so callers can set text
 * directly. The time-left icon, progress layout and completed divider are typed plain View, so
 * only base View calls such as visibility work without a cast.
 */
val DownloadOptionBinding.sdFileSizeText: AppCompatTextView get() = tvDownloadMB
val DownloadOptionBinding.sdPercentText: AppCompatTextView get() = tvDownloadPercent
val DownloadOptionBinding.sdTimeLeftText: AppCompatTextView get() = tvDownloadTime
val DownloadOptionBinding.sdTimeLeftIcon: View get() = vwTime
/**
 * Returned as ProgressBar, so callers can set progress without casting.
 */
val DownloadOptionBinding.sdProgressBar: ProgressBar get() = progressBarSD
val DownloadOptionBinding.sdProgressLayout: View get() = vwMB
val DownloadOptionBinding.sdCompletedDivider: View get() = vwResolution
/**
 * In this binding the SD controls come from sdSection. The two bottom-sheet bindings below take
 * theirs from downloadOptionSd instead, and these getters hide that naming difference from
 * callers.
 */
val DownloadOptionBinding.sdActions: DownloadControlsBinding get() = sdSection
/**
 * The HD getters mirror the SD ones field for field, each with an HD suffix. For example,
 * hdProgressBar returns progressBarHD where sdProgressBar returns progressBarSD.
 */
val DownloadOptionBinding.hdDownloadButton: AppCompatImageView get() = ivDownloadHD
val DownloadOptionBinding.hdDownloadedLabel: AppCompatTextView get() = tvStatusHD
val DownloadOptionBinding.hdDownloadedView: View get() = tvResolutionHD
val DownloadOptionBinding.hdFileSizeText: AppCompatTextView get() = tvDownloadMBHD
val DownloadOptionBinding.hdPercentText: AppCompatTextView get() = tvDownloadPercentHD
val DownloadOptionBinding.hdTimeLeftText: AppCompatTextView get() = tvDownloadTimeHD
val DownloadOptionBinding.hdTimeLeftIcon: View get() = vwTimeHD
val DownloadOptionBinding.hdProgressBar: ProgressBar get() = progressBarHD
val DownloadOptionBinding.hdProgressLayout: View get() = vwMBHD
val DownloadOptionBinding.hdCompletedDivider: View get() = vwResolutionHD
val DownloadOptionBinding.hdActions: DownloadControlsBinding get() = hdSection

// BottomSheetDownloadMovieOptionBinding
val BottomSheetDownloadMovieOptionBinding.sdDownloadButton: AppCompatImageView get() = ivDownloadSD
/**
 * The movie sheet's SD mapping matches DownloadOptionBinding view for view. Only the controls
 * getter reads a different field.
 */
val BottomSheetDownloadMovieOptionBinding.sdDownloadedLabel: AppCompatTextView get() = tvStatusSD
val BottomSheetDownloadMovieOptionBinding.sdDownloadedView: View get() = tvResolution
val BottomSheetDownloadMovieOptionBinding.sdFileSizeText: AppCompatTextView get() = tvDownloadMB
val BottomSheetDownloadMovieOptionBinding.sdPercentText: AppCompatTextView get() = tvDownloadPercent
val BottomSheetDownloadMovieOptionBinding.sdTimeLeftText: AppCompatTextView get() = tvDownloadTime
val BottomSheetDownloadMovieOptionBinding.sdTimeLeftIcon: View get() = vwTime
val BottomSheetDownloadMovieOptionBinding.sdProgressBar: ProgressBar get() = progressBarSD
val BottomSheetDownloadMovieOptionBinding.sdProgressLayout: View get() = vwMB
val BottomSheetDownloadMovieOptionBinding.sdCompletedDivider: View get() = vwResolution
/**
 * Controls of the movie sheet come from downloadOptionSd, not sdSection.
 */
val BottomSheetDownloadMovieOptionBinding.sdActions: DownloadControlsBinding get() = downloadOptionSd
val BottomSheetDownloadMovieOptionBinding.hdDownloadButton: AppCompatImageView get() = ivDownloadHD
val BottomSheetDownloadMovieOptionBinding.hdDownloadedLabel: AppCompatTextView get() = tvStatusHD
val BottomSheetDownloadMovieOptionBinding.hdDownloadedView: View get() = tvResolutionHD
val BottomSheetDownloadMovieOptionBinding.hdFileSizeText: AppCompatTextView get() = tvDownloadMBHD
val BottomSheetDownloadMovieOptionBinding.hdPercentText: AppCompatTextView get() = tvDownloadPercentHD
val BottomSheetDownloadMovieOptionBinding.hdTimeLeftText: AppCompatTextView get() = tvDownloadTimeHD
val BottomSheetDownloadMovieOptionBinding.hdTimeLeftIcon: View get() = vwTimeHD
val BottomSheetDownloadMovieOptionBinding.hdProgressBar: ProgressBar get() = progressBarHD
val BottomSheetDownloadMovieOptionBinding.hdProgressLayout: View get() = vwMBHD
val BottomSheetDownloadMovieOptionBinding.hdCompletedDivider: View get() = vwResolutionHD
/**
 * HD controls of the movie sheet come from downloadOptionHd, pairing with downloadOptionSd above.
 */
val BottomSheetDownloadMovieOptionBinding.hdActions: DownloadControlsBinding get() = downloadOptionHd

// BottomSheetDownloadOptionMultipleBinding
val BottomSheetDownloadOptionMultipleBinding.sdDownloadButton: AppCompatImageView get() = ivDownloadSD
/**
 * The multiple-episodes sheet repeats the movie sheet's mapping exactly, including
 * downloadOptionSd and downloadOptionHd for the controls.
 */
val BottomSheetDownloadOptionMultipleBinding.sdDownloadedLabel: AppCompatTextView get() = tvStatusSD
val BottomSheetDownloadOptionMultipleBinding.sdDownloadedView: View get() = tvResolution
val BottomSheetDownloadOptionMultipleBinding.sdFileSizeText: AppCompatTextView get() = tvDownloadMB
val BottomSheetDownloadOptionMultipleBinding.sdPercentText: AppCompatTextView get() = tvDownloadPercent
val BottomSheetDownloadOptionMultipleBinding.sdTimeLeftText: AppCompatTextView get() = tvDownloadTime
val BottomSheetDownloadOptionMultipleBinding.sdTimeLeftIcon: View get() = vwTime
val BottomSheetDownloadOptionMultipleBinding.sdProgressBar: ProgressBar get() = progressBarSD
val BottomSheetDownloadOptionMultipleBinding.sdProgressLayout: View get() = vwMB
val BottomSheetDownloadOptionMultipleBinding.sdCompletedDivider: View get() = vwResolution
/**
 * Same controls field as the movie sheet. A caller holding either sheet still reaches pauseButton,
 * resumeButton and cancelButton the same way.
 */
val BottomSheetDownloadOptionMultipleBinding.sdActions: DownloadControlsBinding get() = downloadOptionSd
val BottomSheetDownloadOptionMultipleBinding.hdDownloadButton: AppCompatImageView get() = ivDownloadHD
val BottomSheetDownloadOptionMultipleBinding.hdDownloadedLabel: AppCompatTextView get() = tvStatusHD
val BottomSheetDownloadOptionMultipleBinding.hdDownloadedView: View get() = tvResolutionHD
val BottomSheetDownloadOptionMultipleBinding.hdFileSizeText: AppCompatTextView get() = tvDownloadMBHD
val BottomSheetDownloadOptionMultipleBinding.hdPercentText: AppCompatTextView get() = tvDownloadPercentHD
val BottomSheetDownloadOptionMultipleBinding.hdTimeLeftText: AppCompatTextView get() = tvDownloadTimeHD
val BottomSheetDownloadOptionMultipleBinding.hdTimeLeftIcon: View get() = vwTimeHD
val BottomSheetDownloadOptionMultipleBinding.hdProgressBar: ProgressBar get() = progressBarHD
val BottomSheetDownloadOptionMultipleBinding.hdProgressLayout: View get() = vwMBHD
val BottomSheetDownloadOptionMultipleBinding.hdCompletedDivider: View get() = vwResolutionHD
/**
 * Last HD controls getter. All three sheets now expose the same role names for both qualities.
 */
val BottomSheetDownloadOptionMultipleBinding.hdActions: DownloadControlsBinding get() = downloadOptionHd
