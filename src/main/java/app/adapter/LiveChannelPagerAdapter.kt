/*
 * Splits items into pages of pageSize entries and shows each page as a vertical RecyclerView
 * inside a ViewPager. instantiateItem takes the slice for the requested position and passes it,
 * with searchText, to an ItemViewHolderFactory. It then rebuilds pageCounts, which
 * getItemCountUpTo adds up to give the number of items on pages 0 through a given position.
 * getItemPosition returns POSITION_NONE, so after a data-change notification the pager recreates
 * every page, and changes to items or searchText appear then.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.activities.LiveChannelDetailActivity

class LiveChannelPagerAdapter(ctx: LiveChannelDetailActivity,ctx2:LiveChannelDetailActivity) : ObservablePagerAdapter() {
    private val activity:LiveChannelDetailActivity
    private val pageSize:Int
    /**
     * The page count and every page slice are read from this list on each call, so it must be
     * filled before the pager is notified.
     */
    var items:MutableList<Any>
    /**
     * Holds the number of items on each page, e.g. 5, 5, 2 for twelve items.
     */
    private val pageCounts:ArrayList<Int>
    var searchText:String

    init{
        activity = ctx2
        pageSize = 5
        items = mutableListOf()
        pageCounts = arrayListOf()
        searchText = ""
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val binding = BannerItemBinding.inflateGenreViewPager(LayoutInflater.from(container.context),container)
        val recyclerView = binding.root as RecyclerView
        val pagedItems = arrayListOf<Any>()

        if (position == 0) {
            if (items.size < pageSize) {
                pagedItems.addAll(items.subList(0, items.size))
            } else {
                pagedItems.addAll(items.subList(0, pageSize))
            }
        } else {
            // The last page takes whatever is left: with 12 items, position 2 gives 15 >= 12 and
            // slices 10 until 12.
            if ((position + 1) * pageSize >= items.size) {
                pagedItems.addAll(items.subList(position * pageSize, items.size))
            } else {
                pagedItems.addAll(items.subList(position * pageSize, (position + 1)  * pageSize))
            }
        }
        val adapter = ItemViewHolderFactory(activity, searchText)
        (binding.ivBanner as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@LiveChannelPagerAdapter.activity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            this.adapter = adapter
        }
        adapter.setItems(pagedItems)
        // Rebuilt on every instantiation from the current items, one entry per page position.
        pageCounts.clear()
        for (p in 0 until count) {
            pageCounts.add(minOf(pageSize, items.size - p * pageSize))
        }

        container.addView(recyclerView)
        return recyclerView
    }

    /**
     * Adds the pageCounts entries for indices up to position, so 5, 5, 2 with position 1 gives 10.
     * Returns 0 until a page has been instantiated.
     */
    fun getItemCountUpTo(position: Int): Int {
        var counts = 0
        if (pageCounts.size > 0) {
            for (i in 0 until pageCounts.size) {
                if (i <= position) {
                    counts += pageCounts[i]
                }
            }
        }
        return counts
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        return container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * Rounds up: 12 items give 3 pages, 10 give 2 and an empty list gives 0.
     */
    override fun getCount() = if (items.size % pageSize == 0) items.size / pageSize
    else (items.size / pageSize) + 1
}
