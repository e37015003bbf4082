package util

import androidx.viewpager.widget.ViewPager

/**
 * Reports the item of each page the user lands on. [items] is read on every page change, so the
 * latest list is used after the pager's data is replaced.
 */
fun <T> ViewPager.onPageChangeListener(items: () -> List<T>?, onView: (T) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            items()?.getOrNull(position)?.let(onView)
        }
    })
}

/** Reports the item of the page shown right after new [items] are bound to this pager. */
fun <T> ViewPager.setData(items: List<T>?, onView: (T) -> Unit) {
    items?.getOrNull(currentItem)?.let(onView)
}
