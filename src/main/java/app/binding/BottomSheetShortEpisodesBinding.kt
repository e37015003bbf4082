/*
 * Wraps an already inflated episodes sheet into typed fields. There is no inflate here, so the
 * caller inflates the layout and passes its root to bind.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.bottom_sheet_short_episodes, the episodes bottom sheet.
 */
class BottomSheetShortEpisodesBinding(
    val rootView: LinearLayout,
    val titleText: TextView,
    val closeIcon: ImageView,
    val episodeCountText: TextView,
    val viewCountText: TextView,
    val cardView: MaterialCardView,
    val unlockLabel: TextView,
    val unlockPrice: TextView,
    val episodeTabs: RecyclerView,
    val emptyText: TextView,
    val episodeList: RecyclerView,
) : ViewBinding {
    /**
     * Returns the same LinearLayout as the public rootView field, only typed as View.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): BottomSheetShortEpisodesBinding {
            // ViewBindings.findChildViewById searches only the children of view, not view itself,
            // and a missing id throws with the resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is cast to LinearLayout before any lookup, so a different root type fails
            // with ClassCastException first.
            return BottomSheetShortEpisodesBinding(
                view as LinearLayout,
                find(R.id.titleText),
                find(R.id.closeIcon),
                find(R.id.episodeCountText),
                find(R.id.viewCountText),
                find(R.id.cardView),
                find(R.id.unlockLabel),
                find(R.id.unlockPrice),
                find(R.id.episodeTabs),
                find(R.id.emptyText),
                find(R.id.episodeList),
            )
        }
    }
}
