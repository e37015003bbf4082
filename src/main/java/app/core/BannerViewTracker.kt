package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the banner a horizontal banner row has come to rest on, so the screen can record a
 * banner view. [itemsProvider] is read on every stop, so a list replaced later is seen without
 * registering again.
 */
class BannerViewTracker<T>(
    val recyclerView: RecyclerView,
    val itemsProvider: () -> List<T>?,
    val onViewed: (T) -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = this.recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The fully shown banner counts; while two are half shown, the first visible one does.
        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) position = layoutManager.findFirstVisibleItemPosition()
        val items = itemsProvider() ?: return
        if (position in items.indices) onViewed(items[position])
    }
}
