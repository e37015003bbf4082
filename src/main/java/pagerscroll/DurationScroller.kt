package pagerscroll

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Scroller that SlowViewPager puts in place of ViewPager's own, so every page change (a swipe
 * settling or setCurrentItem) runs for [durationMillis] instead of the short default.
 */
class DurationScroller(view: View, private val durationMillis: Int) :
    Scroller(view.context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, durationMillis)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, durationMillis)
    }
}
