package app.paging

import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/** Tries to start the first page whenever pages are added to the category player. */
class PagerDataObserver(private val activity: ShortsCategoryDetailsActivity, private val kind: Int) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        activity.tryAutoStart()
    }
}
