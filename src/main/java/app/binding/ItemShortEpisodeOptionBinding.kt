/*
 * Typed holder for the views of one episode option row. It does no lookup, so whoever constructs
 * it must pass every view.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * View binding of R.layout.item_short_episode_option, built by EpisodeSheetAdapter.
 */
class ItemShortEpisodeOptionBinding(
    val rootView: MaterialCardView,
    val ivAction: AppCompatImageView,
    val ivPoster: AppCompatImageView,
    val rowContainer: ConstraintLayout,
    val tvDuration: TextView,
    val tvEpisodeLabel: TextView,
    val tvEpisodeTitle: TextView,
    val tvPrice: TextView,
    val tvViews: TextView,
) : ViewBinding {
    /**
     * Returns the MaterialCardView root, the same view as the public rootView field.
     */
    override fun getRoot(): MaterialCardView = rootView
}
