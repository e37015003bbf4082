/*
 * Binds the download options bottom sheet: a ConstraintLayout root with parallel SD and HD rows
 * and two included download-control blocks. Both inflate overloads end in bind. bind resolves
 * every id under the root and wraps each included block's root in its own DownloadControlsBinding,
 * so callers reach those controls as nested bindings. A missing id fails with a
 * NullPointerException naming the first id that was not found.
 */
package com.lorrovia.yatha.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.DownloadControlsBinding
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.bottom_sheet_download_movie_option with the views DownloadOptionSheet reads: the SD and HD rows
 * with their status, size, progress and download controls.
 */
class BottomSheetDownloadMovieOptionBinding(
    private val rootView: ConstraintLayout,
    val ivClose: AppCompatImageView,
    val ivDownloadHD: AppCompatImageView,
    val ivDownloadSD: AppCompatImageView,
    val lblHD: AppCompatTextView,
    val lblSD: AppCompatTextView,
    val lyHD: ConstraintLayout,
    val lySD: ConstraintLayout,
    val progressBarHD: ProgressBar,
    val progressBarSD: ProgressBar,
    val tvDescription: AppCompatTextView,
    val tvDownloadMB: AppCompatTextView,
    val tvDownloadMBHD: AppCompatTextView,
    val tvDownloadPercent: AppCompatTextView,
    val tvDownloadPercentHD: AppCompatTextView,
    val tvDownloadTime: AppCompatTextView,
    val tvDownloadTimeHD: AppCompatTextView,
    val tvResolution: AppCompatTextView,
    val tvResolutionHD: AppCompatTextView,
    val tvStatusHD: AppCompatTextView,
    val tvStatusSD: AppCompatTextView,
    val vwMB: View,
    val vwMBHD: View,
    val vwResolution: View,
    val vwResolutionHD: View,
    val vwTime: View,
    val vwTimeHD: View,
    val downloadOptionHd: DownloadControlsBinding,
    val downloadOptionSd: DownloadControlsBinding
) : ViewBinding {

    /**
     * This is the same ConstraintLayout that bind received, so the sheet's content view and the
     * binding root are one view.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With a null parent, the inflater has no parent to build layout params from, so any
         * layout_ attributes on the root are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomSheetDownloadMovieOptionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetDownloadMovieOptionBinding {
            // Inflated detached and added by hand only when asked; with a null parent, a true
            // attachToParent adds nothing.
            val view = inflater.inflate(R.layout.bottom_sheet_download_movie_option, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): BottomSheetDownloadMovieOptionBinding {
            // The two included blocks are looked up first as plain Views, so a missing include is
            // reported before any other id. Their bindings are built only at the end of the
            // argument list, after every other id has resolved.
            val downloadOptionHd = view.required<View>(R.id.downloadOptionHd)
            val downloadOptionSd = view.required<View>(R.id.downloadOptionSd)
            // Arguments are evaluated left to right. After the includes, the root cast runs first
            // and throws ClassCastException for a non-ConstraintLayout root. After that, the first
            // id in this list that is missing is the one the exception names. The HD and SD views
            // of the same type sit next to each other, so swapping two of them here would still
            // compile.
            return BottomSheetDownloadMovieOptionBinding(
                view as ConstraintLayout,
                view.required(R.id.ivClose),
                view.required(R.id.ivDownloadHD),
                view.required(R.id.ivDownloadSD),
                view.required(R.id.lblHD),
                view.required(R.id.lblSD),
                view.required(R.id.lyHD),
                view.required(R.id.lySD),
                view.required(R.id.progressBarHD),
                view.required(R.id.progressBarSD),
                view.required(R.id.tvDescription),
                view.required(R.id.tvDownloadMB),
                view.required(R.id.tvDownloadMBHD),
                view.required(R.id.tvDownloadPercent),
                view.required(R.id.tvDownloadPercentHD),
                view.required(R.id.tvDownloadTime),
                view.required(R.id.tvDownloadTimeHD),
                view.required(R.id.tvResolution),
                view.required(R.id.tvResolutionHD),
                view.required(R.id.tvStatusHD),
                view.required(R.id.tvStatusSD),
                view.required(R.id.vwMB),
                view.required(R.id.vwMBHD),
                view.required(R.id.vwResolution),
                view.required(R.id.vwResolutionHD),
                view.required(R.id.vwTime),
                view.required(R.id.vwTimeHD),
                DownloadControlsBinding.bind(downloadOptionHd),
                DownloadControlsBinding.bind(downloadOptionSd)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
