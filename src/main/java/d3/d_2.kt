package d3

import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/** Tries to start the first page whenever pages are added to the short details player. */
class d_2(private val activity: ShortDetailsActivity, private val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        activity.autoPlayFirstItem()
    }
}
