/*
 * A click casts target by kind: kind 0 needs a LoginActivity and opens its terms, and any other
 * kind needs an ActionRunnable and calls perform. A mismatched target throws ClassCastException
 * only when clicked.
 */
package app.auth.handlers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lorrovia.yatha.activities.auth.LoginActivity
import r5.ActionRunnable

/**
 * Clickable text span drawn white and without underline; [kind] selects what a click does.
 */
class ClickableLinkSpan(val target: Any, val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                val activity = target as LoginActivity
                val sessionExitPending = LoginActivity.sessionExitPending
                activity.openTermsAndConditions()
            }

            else -> (target as ActionRunnable).perform()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                // Only kind 0 applies the default link styling first; -1 (0xFFFFFFFF, opaque
                // white) then overrides that colour.
                super.updateDrawState(ds)
                ds.setUnderlineText(false)
                ds.setColor(-1)
            }

            else -> {
                ds.setUnderlineText(false)
                ds.setColor(-1)
            }
        }
    }
}
