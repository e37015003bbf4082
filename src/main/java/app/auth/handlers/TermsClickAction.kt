package app.auth.handlers

import com.lorrovia.yatha.activities.auth.RegisterActivity

/**
 * Taps on the register form's terms texts (kind 0: English line, 1: localized line, 2: "I agree"
 * text): all open the terms and conditions page.
 */
class TermsClickAction(private val activity: RegisterActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.openTermsAndConditions()
    }
}
