/*
 * Holds the views of a continue-watching row and exposes the ConstraintLayout as its root. It has
 * no inflate or bind, so whoever builds it passes in every view already found.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBinding

/**
 * View binding of R.layout.view_holder_continue_to_watch, built by ItemViewHolderFactory type 0.
 */
class ViewHolderContinueToWatchBinding(
    val rootView: ConstraintLayout,
    val btnDelete: MaterialButton,
    val ivPlay: AppCompatImageView,
    val ivProfile: ImageView,
    val lblEpisodes: AppCompatTextView,
    val tvMovieCategory: AppCompatTextView,
    val tvMovieName: AppCompatTextView,
    val tvMovieType: AppCompatTextView,
) : ViewBinding {
    /**
     * Widens the stored ConstraintLayout to View, as ViewBinding requires.
     */
    override fun getRoot(): View = rootView
}
