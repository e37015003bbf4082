package app.auth.handlers

import android.view.View
import com.lorrovia.yatha.activities.auth.LoginActivity

/**
 * Click listeners for LoginActivity; [kind] selects the action, the View argument is ignored.
 */
class LoginClickListener(val activity: LoginActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 goes to the back-press dispatcher. Any other kind opens the terms and conditions.
        when (kind) {
            0 -> {
                val sessionExitPending = LoginActivity.sessionExitPending
                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                val sessionExitPending = LoginActivity.sessionExitPending
                activity.openTermsAndConditions()
            }
        }
    }
}
