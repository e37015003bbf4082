package app.binding

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of an offline download row, built by OfflineWatchingHolderFactory: pause, resume,
 * play (btnRetry) and clear (ivWLMenu) controls, the snapshot, the download info and its progress.
 */
class OfflineWatchingBinding(
    val rootLayout: ConstraintLayout,
    val btnPause: AppCompatImageView,
    val btnResume: AppCompatImageView,
    val btnPlay: AppCompatImageView,
    val btnClear: AppCompatImageView,
    val ivSnapshot: AppCompatImageView,
    val downloadActions: RelativeLayout,
    val progressContainer: ConstraintLayout,
    val pbDownload: ProgressBar,
    val totalDownloadedSize: AppCompatTextView,
    val tvPercent: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val expiry: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val vwMB: View,
    val vwTime: View,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
