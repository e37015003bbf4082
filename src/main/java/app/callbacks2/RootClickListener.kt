package app.callbacks2

import android.view.View

/**
 * Click listener set on a bar pinned over a bottom sheet (the purchase bars of SheetShowListener).
 * It does nothing itself: having a listener makes the bar clickable, so taps on it are consumed
 * and never reach the sheet content underneath. kind only tells the bars apart.
 */
class RootClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Consumed on purpose
    }
}
