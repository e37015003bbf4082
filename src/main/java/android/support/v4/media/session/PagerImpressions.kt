package android.support.v4.media.session

import androidx.viewpager.widget.ViewPager

/**
 * Reports each page this pager moves to: on every page selection the current list from [items]
 * is read and its item at that position goes to [track]. A position past the list's end is not
 * reported.
 */
fun <T> ViewPager.h0(items: () -> Any?, track: (T) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            @Suppress("UNCHECKED_CAST")
            (items() as List<T>?)?.getOrNull(position)?.let(track)
        }
    })
}

/**
 * Reports the page shown now: the item of [items] at this pager's current position goes to
 * [track]. An empty list, or a position past its end, reports nothing.
 */
fun <T> ViewPager.n0(items: List<T>, track: (T) -> Unit) {
    items.getOrNull(currentItem)?.let(track)
}
