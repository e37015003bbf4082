package app.action

import android.animation.ObjectAnimator
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * Expands and collapses a caption. Running it expands the caption; while expanded ([enabled]) a
 * vertical drag on the caption scrolls it, and a tap collapses it again.
 */
class ActionRunnable(val textView: TextView) : Runnable {
    /** True while the caption is expanded, the only time touches scroll it. */
    var enabled: Boolean = false
    var startY: Float = 0f
    var startScroll: Float = 0f
    var dragging: Boolean = false
    val touchSlop: Int = ViewConfiguration.get(textView.context).scaledTouchSlop

    /** Told whether the caption is now expanded. */
    var callback: ((Boolean) -> Unit)? = null

    /** The line limit of the collapsed caption, as the view was inflated. */
    private val collapsedLines: Int = textView.maxLines

    override fun run() {
        if (enabled) return
        enabled = true
        callback?.invoke(true)
        textView.maxLines = Int.MAX_VALUE
    }

    fun collapse(animated: Boolean) {
        enabled = false
        if (animated) {
            ObjectAnimator.ofInt(textView, "scrollY", 0).start()
        } else {
            textView.scrollTo(0, 0)
        }
        textView.maxLines = collapsedLines
    }

    fun requestLayout() {
        textView.requestLayout()
    }
}
