/*
 * Shows the sheet's segments as a row of text tabs. Its segments list and selectedIndex are filled
 * from outside and only take effect after a notify, as SheetCallbacks does. Each bind marks the
 * tab whose pageNo matches selectedIndex and attaches a click listener built from the holder and
 * the segment.
 */
package app.shorts.episodesheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerItemBinding
import app.callbacks2.ActionClickListener
import app.shorts2.ShortEpisodesSheetSegment
import com.lorrovia.yatha.R

class TabAdapter(
    val onTabClick: SheetCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val segments = mutableListOf<ShortEpisodesSheetSegment>()
    // pageNo of the selected segment, -1 while none is selected
    var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_short_episode_tab, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root is itself the TextView, so the same view serves as both root and
        // ivBanner of the binding.
        val textView = view as TextView
        return TabViewHolder(
                BannerItemBinding(textView, textView),
                onTabClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tabViewHolder = holder as TabViewHolder
        val segment = segments[position]
        // This compares pageNo, not position; with pages 1, 2 and 3 and selectedIndex 2 the middle
        // tab is selected, and with the initial -1 none is.
        val isSelected = segment.pageNo == selectedIndex
        (tabViewHolder.binding.ivBanner as TextView).run {
            text = segment.pageDescription.orEmpty()
            this.isSelected = isSelected
        }

        tabViewHolder.binding.root.setOnClickListener(ActionClickListener(17, tabViewHolder, segment))
    }

    override fun getItemCount(): Int = segments.size
}
