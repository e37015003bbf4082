package f3

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback for floating buttons: while a finger is down the view shrinks slightly (mode 0)
 * or fades (any other mode), and it springs back on release or cancel. The touch is not consumed,
 * so the view's own click listener still fires.
 */
class ShortsTouchListener(private val mode: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> press(view, true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> press(view, false)
        }
        return false
    }

    private fun press(view: View, pressed: Boolean) {
        val animator = view.animate().setDuration(PRESS_DURATION_MS)
        if (mode == 0) {
            val scale = if (pressed) PRESSED_SCALE else 1f
            animator.scaleX(scale).scaleY(scale)
        } else {
            animator.alpha(if (pressed) PRESSED_ALPHA else 1f)
        }
        animator.start()
    }

    companion object {
        private const val PRESS_DURATION_MS = 100L
        private const val PRESSED_SCALE = 0.92f
        private const val PRESSED_ALPHA = 0.6f

        /** Attaches the press feedback of [mode] to [view]. */
        @JvmStatic
        @SuppressLint("ClickableViewAccessibility")
        fun autoTrack(view: View, mode: Int) {
            view.setOnTouchListener(ShortsTouchListener(mode))
        }
    }
}
