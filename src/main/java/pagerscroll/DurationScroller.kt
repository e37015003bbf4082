/*
 * Forces every ViewPager page scroll to last durationInMillis, whatever duration the pager asks
 * for.
 */
package pagerscroll

import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** ViewPager's scroller with every page scroll stretched to a fixed duration. */
class DurationScroller(pager: ViewPager, private val durationInMillis: Int) :
    Scroller(pager.context, DecelerateInterpolator()) {

    /**
     * Ignores duration, so the pager's own speed-based duration never applies.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, durationInMillis)
    }

    /**
     * The four-argument form gets the same fixed duration.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, durationInMillis)
    }
}
