/*
 * Waits until the row at a given adapter position exists, then has the activity bind that episode.
 * On each child attach, it looks up the holder at that position. Once the holder is a
 * ShortViewHolder and the activity still has pendingScrollToEpisode set, it binds the episode,
 * unregisters itself and clears the activity's reference, so it acts at most once.
 */
package app.shorts.episodesheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shorts.ShortViewHolder
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity

class ScrollToEpisodeListener(
    val recyclerView: RecyclerView,
    val position: Int,
    val activity: ShortEpisodesActivity
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder is ShortViewHolder && activity.pendingScrollToEpisode) {
            activity.bindEpisodeAt(position)
            recyclerView.removeOnChildAttachStateChangeListener(this)
            activity.pendingScrollListener = null
        }

    }
    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
