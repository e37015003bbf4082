package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.lorrovia.yatha.R

/**
 * View binding of the pause/resume/cancel controls shown under a download row. The download
 * sheets also reach them as firstView (pause), secondView (cancel) and thirdView (resume): their
 * click kinds send secondView to the cancel branch and firstView/thirdView to pause/resume.
 */
class DownloadControlsBinding(
    val layoutDownloadOption: LinearLayoutCompat,
    val ivCancel: AppCompatImageView,
    val ivPause: AppCompatImageView,
    val ivResume: AppCompatImageView
) : ViewBinding {

    val firstView: View get() = ivPause
    val secondView: View get() = ivCancel
    val thirdView: View get() = ivResume

    override fun getRoot(): LinearLayoutCompat = layoutDownloadOption

    companion object {
        @JvmStatic
        fun bind(view: View): DownloadControlsBinding = DownloadControlsBinding(
            view as LinearLayoutCompat,
            view.required(R.id.ivDownloadCancel),
            view.required(R.id.ivDownloadPause),
            view.required(R.id.ivDownloadResume)
        )

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
