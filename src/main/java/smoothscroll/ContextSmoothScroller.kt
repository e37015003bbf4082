package smoothscroll

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller of a LinearLayoutManager that stops with the target at the given snap
 * preference (LinearSmoothScroller.SNAP_TO_START -1, SNAP_TO_ANY 0, SNAP_TO_END 1).
 */
class ContextSmoothScroller(
    private val layoutManager: LinearLayoutManager,
    context: Context,
    private val snapPreference: Int,
) : LinearSmoothScroller(context) {
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        layoutManager.computeScrollVectorForPosition(targetPosition)

    override fun getVerticalSnapPreference(): Int = snapPreference

    override fun getHorizontalSnapPreference(): Int = snapPreference
}
