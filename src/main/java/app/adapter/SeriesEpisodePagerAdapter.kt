/*
 * Splits episodes into pages of five and shows each page as a vertical list backed by its own
 * SeriesDetailEpisodeFactory. instantiateItem records each page's row count in pageSizes and its
 * adapter in adapters by position. The refresh, update and enable methods reach rows through those
 * lists and do nothing for positions not yet built. seriesId, enabled and canDownload are copied
 * into each adapter when its page is built, so they must be set before the pager creates pages.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.BannerItemBinding
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.activities.SeriesDetailActivity

class SeriesEpisodePagerAdapter(
    detailActivity: SeriesDetailActivity,
    val activity: SeriesDetailActivity,
    val canDownload: Boolean,
) : ObservablePagerAdapter() {

    var episodes = ArrayList<Any>()

    /**
     * Entries are not removed in destroyItem, so each one describes the last instantiation of that
     * position.
     */
    val pageSizes = ArrayList<Int>()

    var seriesId = ""

    val pageSize = 5

    var enabled = true

    /**
     * Like pageSizes, this list never shrinks: destroyed pages keep their adapter here and still
     * receive notify calls.
     */
    val adapters = ArrayList<SeriesDetailEpisodeFactory>()

    override fun getCount(): Int {
        // Rounds up: 12 episodes give 2 full pages plus 1, so 3 pages.
        return if (episodes.size % pageSize == 0)
            episodes.size / pageSize
        else
        {
            (episodes.size / pageSize) + 1
        }
    }

    /**
     * POSITION_NONE: any notifyDataSetChanged rebuilds every page and replaces its entries in
     * pageSizes and adapters.
     */
    override fun getItemPosition(`object`: Any): Int {
        return -2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Sums the row counts of pages 0 through position: sizes [5, 5, 3] with position 1 give 10,
     * and a position past the end gives the total.
     */
    fun countUpTo(position: Int): Int {

        if (pageSizes.isEmpty())
            return 0

        var count = 0

        for (i in pageSizes.indices) {
            if (i <= position)
                count += pageSizes[i]
        }

        return count
    }

    fun refreshPage(position: Int) {

        if(adapters.size > position) {
            adapters[position].notifyDataSetChanged()

        }

    }

    fun updateEpisode(position: Int, update: Int) {

        if(adapters.size > position) {

            if (episodes.isNotEmpty()) {
                // Page position covers update values above minCount and up to maxCount: for page 1
                // that is 6 to 10, and update 7 redraws row 2.
                val maxCount = (position + 1) * pageSize
                val minCount = maxCount - pageSize

                if (update > minCount && update <= maxCount)
                    adapters[position].notifyItemChanged(update - minCount)

            }

            // The whole page is redrawn whether or not update fell inside it.
            adapters[position].notifyDataSetChanged()

        }

    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {

        val binding = BannerItemBinding.inflateGenreViewPager(LayoutInflater.from(container.context), container)
        val root = binding.root as RecyclerView

        val items = ArrayList<Any>()


        if (position == 0) {

            if(episodes.size < pageSize)
                items.addAll(episodes.subList(0, episodes.size))
            else
                items.addAll(episodes.subList(0, pageSize))

        }
        else {
            if (((position + 1) * pageSize) >= episodes.size)
                items.addAll(episodes.subList(pageSize * position, episodes.size))
            else
                items.addAll(episodes.subList(pageSize * position, (position + 1) * pageSize))
        }


        val adapter = SeriesDetailEpisodeFactory(activity, seriesId,enabled,canDownload)

        val recyclerView = binding.ivBanner as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(container.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        adapter.setItems(items)

        // One size and one adapter are kept per page position, replacing those of an earlier instantiation.
        while (pageSizes.size <= position) pageSizes.add(0)
        pageSizes[position] = items.size

        while (adapters.size <= position) adapters.add(adapter)
        adapters[position] = adapter

        container.addView(root)

        return root
    }

    /**
     * Stores the flag for pages built later, then pushes it into isDownloaded of every recorded
     * adapter and redraws each one.
     */
    fun setEnabledAll(enabled: Boolean) {

        this.enabled  = enabled

        for(videoAdapter in adapters) {

             videoAdapter.isDownloaded = enabled
             videoAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Redraws the row of episode [index] (0-based over all episodes) when it lies on page
     * [position]. For example, with pageSize 5, index 7 is row 2 of page 1.
     */
    fun refreshItem(position: Int, index: Int) {
        if (adapters.size > position) {
            val row = index - position * pageSize
            if (row in 0 until pageSize) {
                adapters[position].notifyItemChanged(row)
            }
        }
    }

    /** Marks every page's episodes as downloaded or not, as [setEnabledAll]. */
    fun setAllDownloaded(downloaded: Boolean) = setEnabledAll(downloaded)

    override fun destroyItem(container: ViewPager, `object`: Any) {
        container.removeView(`object` as View)
    }

}
