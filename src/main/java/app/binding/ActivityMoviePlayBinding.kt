/*
 * Binds the movie play screen: bind finds each view under the root and wraps the toolbar and ads
 * includes in their own bindings. Both inflate overloads end in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.lorrovia.yatha.R

/**
 * Views of activity_movie_play as MoviePlayActivity binds them: toolbar, player, ads banner and
 * cast list.
 */
class ActivityMoviePlayBinding(
    val root: ConstraintLayout,
    val tlbMoviePlay: ToolbarBinding,
    val playerView: PlayerView,
    val adsBanner: AdsBannerBinding,
    val rvCaster: RecyclerView,
) {
    /** The toolbar, under the name the player's fullscreen button uses. */
    val toolbarLayout: ToolbarBinding
        get() = tlbMoviePlay

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMoviePlayBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMoviePlayBinding {
            // Inflated unattached; attaching is done by addView only when a parent is given.
            val view = inflater.inflate(R.layout.activity_movie_play, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityMoviePlayBinding {
            // Throws NullPointerException naming the first missing id, so no binding is built with
            // a gap.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The include roots are found first and then handed to ToolbarBinding.bind and
            // AdsBannerBinding.bindAds, which bind their children. The root cast fails with
            // ClassCastException if it is not a ConstraintLayout.
            return ActivityMoviePlayBinding(
                view as ConstraintLayout,
                ToolbarBinding.bind(find(R.id.tlb_movie_play)),
                find(R.id.player_view),
                AdsBannerBinding.bindAds(find(R.id.ads_banner)),
                find(R.id.rvCaster),
            )
        }
    }
}
