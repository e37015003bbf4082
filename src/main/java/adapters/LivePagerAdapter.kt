package adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.adapter.LiveChannelHolderFactory
import app.pager.ObservablePagerAdapter
import listeners.PackageGridDelegate

/**
 * Live channels of the videos tab in pages of five rows; each page is a vertical list of
 * live-channel tiles that call [delegate] on click. Set [items] and call notifyDataSetChanged to
 * rebuild the pages.
 */
class LivePagerAdapter(
    private val context: Context,
    private val delegate: PackageGridDelegate
) : ObservablePagerAdapter() {

    private val pageSize = 5

    var items: List<Any?> = emptyList()

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val from = position * pageSize
        val to = minOf(from + pageSize, items.size)
        val page = RecyclerView(context)
        page.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = LiveChannelHolderFactory(delegate)
        page.adapter = adapter
        adapter.setItems(if (from < to) items.subList(from, to) else emptyList())
        container.addView(page)
        return page
    }

    /** Pages are rebuilt on every notifyDataSetChanged. */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun destroyItem(container: ViewPager, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getCount(): Int = (items.size + pageSize - 1) / pageSize
}
