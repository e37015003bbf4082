package app.paging

import androidx.viewpager2.widget.ViewPager2
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/** Binds the page the category player's pager settles on. */
class PagerPageCallback(private val activity: ShortsCategoryDetailsActivity, private val kind: Int) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.bindPage(position)
    }
}
