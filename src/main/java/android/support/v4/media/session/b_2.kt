package android.support.v4.media.session

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * Banner view tracking: hands the banner item a pager or list is showing to a tracking callback
 * (the screens' trackBannerView / trackAdsBannerView), typed by the item the callback takes.
 */
object b_2 {

    /**
     * Tracks the item of each page the pager settles on. The items are read through [items] on
     * every change, so a list replaced later is seen without registering again.
     */
    @JvmStatic
    fun h0(pager: ViewPager, items: () -> List<*>?, track: (Nothing) -> Unit) {
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackAt(items(), position, track)
            }
        })
    }

    /** Tracks the item of the page the pager shows now. */
    @JvmStatic
    fun n0(pager: ViewPager, items: List<*>?, track: (Nothing) -> Unit) {
        trackAt(items, pager.currentItem, track)
    }

    /** Tracks the first fully visible item of a horizontal banner list once it comes to rest. */
    @JvmStatic
    fun m0(list: RecyclerView, items: List<*>?, track: (Nothing) -> Unit) {
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        trackAt(items, manager.findFirstCompletelyVisibleItemPosition(), track)
    }

    @Suppress("UNCHECKED_CAST")
    private fun trackAt(items: List<*>?, position: Int, track: (Nothing) -> Unit) {
        val item = items?.getOrNull(position) ?: return
        (track as (Any?) -> Unit).invoke(item)
    }
}
