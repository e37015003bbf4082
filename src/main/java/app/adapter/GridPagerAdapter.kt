/*
 * Splits items into pages of pageSize entries and shows each page as a two-column grid of a
 * GridItemAdapter, with every grid sharing the one listener. categoryList and categories are
 * aliases of items, and callers use refresh after replacing the list. Because getItemPosition
 * reports every page as gone, the pager then destroys and rebuilds all pages from the new list.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import app.listener.GridItemClickListener
import app.pager.ObservablePagerAdapter

class GridPagerAdapter(
    context: Context,
    val listener: GridItemClickListener,
) : ObservablePagerAdapter() {

    var items: List<Any> = ArrayList()

    /** The same list as [items], under the name the series screen uses. */
    var categoryList: List<Any>
        get() = items
        set(value) {
            items = value
        }

    /** The same list as [items], under the name the partner screen uses. */
    var categories: List<Any>
        get() = items
        set(value) {
            items = value
        }

    /** Re-creates every page from the current items. */
    fun refresh() = notifyDataSetChanged()

    val pageSize = 6

    override fun getCount(): Int {
        // Rounds up: 13 items give 2 full pages plus 1, so 3 pages, while an empty list gives 0
        // pages and no page is ever instantiated.
        return if (items.size % pageSize == 0)
            items.size / pageSize
        else
            (items.size / pageSize) + 1
    }

    override fun getItemPosition(`object`: Any): Int {
        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged rebuilds each page
        // instead of keeping it.
        return -2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {

        val binding = BannerItemBinding.inflateGenreViewPager(LayoutInflater.from(container.context), container)
        val root = binding.root as RecyclerView
        val recyclerView = binding.ivBanner as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(container.context, 2)

        // The slice is copied into a new list, so a built page keeps its items even if items is
        // replaced, until the page is rebuilt.
        val pageItems = ArrayList<Any>()

        if (position == 0) {
            if (items.size < pageSize)
                pageItems.addAll(items.subList(0, items.size))
            else
                pageItems.addAll(items.subList(0, pageSize))
        }
        else {
            // The last page takes only what is left: with 13 items, page 2 checks 18 >= 13 and
            // takes subList(12, 13), which is one item.
            if (((position + 1) * pageSize) >= items.size)
                pageItems.addAll(items.subList(pageSize * position, items.size))
            else
                pageItems.addAll(items.subList(pageSize * position, (position + 1) * pageSize))
        }

        val adapter = GridItemAdapter(listener)
        recyclerView.adapter = adapter
        adapter.setItems(pageItems)

        container.addView(root)

        return root
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        container.removeView(`object` as View)
    }
}
