package tasks

import android.widget.TextView

/**
 * Sets [text] on [view] once posted to the view's queue, so it applies after the current layout
 * pass. The home screen's welcome message uses kind 0.
 */
class TextPostTask(val kind: Int, val view: TextView, val text: CharSequence) : Runnable {
    override fun run() {
        view.text = text
    }
}
