package app.ui3

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding.SubscriptionReviewBinding

/**
 * Done key of the phone field on the review-payment sheet: runs [onDone] and consumes the
 * action; every other editor action keeps its default handling.
 */
class EditorDoneActionListener(
    val binding: SubscriptionReviewBinding,
    val onDone: () -> Any?
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onDone()
            return true
        }
        return false
    }
}
