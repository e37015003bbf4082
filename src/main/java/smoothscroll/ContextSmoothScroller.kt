package smoothscroll

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller for [manager]'s list that moves at a slower, even speed than the default and
 * brings the target item to the start (snap 1 = start, -1 = end, 0 = nearest edge).
 */
class ContextSmoothScroller(
    private val manager: LinearLayoutManager,
    context: Context,
    private val snap: Int,
) : LinearSmoothScroller(context) {

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        manager.computeScrollVectorForPosition(targetPosition)

    override fun getHorizontalSnapPreference(): Int = toSnap()

    override fun getVerticalSnapPreference(): Int = toSnap()

    private fun toSnap(): Int = when {
        snap > 0 -> SNAP_TO_START
        snap < 0 -> SNAP_TO_END
        else -> SNAP_TO_ANY
    }

    /** 150 ms per inch of scroll (the default is 25). */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        150f / displayMetrics.densityDpi
}
