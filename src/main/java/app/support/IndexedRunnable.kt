package app.support

import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/** Binds page [index] again once the pager has laid it out, if it is still the current page. */
class IndexedRunnable(
    private val index: Int,
    private val kind: Int,
    private val activity: ShortsCategoryDetailsActivity
) : Runnable {
    override fun run() {
        if (index == activity.currentIndex) activity.bindPage(index)
    }
}
