/*
 * Holds a recent row's text and its delete icon, both passed in already found, under a
 * ConstraintLayout root.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of R.layout.view_holder_recent, built by MultiViewTypeAdapter type 8.
 */
class RecentItemBinding(
    val rootView: ConstraintLayout,
    val btnDelete: AppCompatImageView,
    val tvRecent: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the row's ConstraintLayout root.
     */
    override fun getRoot(): View = rootView
}
