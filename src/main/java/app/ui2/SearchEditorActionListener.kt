/*
 * Hides the soft keyboard when a search box's editor action fires, choosing the host activity and
 * its search field by an integer kind fixed at construction. The returned Boolean tells the
 * TextView whether the action was consumed, and a kind paired with the wrong host fails its cast
 * with ClassCastException.
 */
package app.ui2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util.ViewUtils
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity

/**
 * Editor action listener for search boxes; [kind] selects the host activity. Kinds 0-2 hide the
 * keyboard on IME action DONE and consume the action; kind 3 hides it on any action without
 * consuming it.
 */
class SearchEditorActionListener(private val host: ActivityHost, private val kind: Int) : TextView.OnEditorActionListener {
    /**
     * For kinds 0 to 2, any action other than IME_ACTION_DONE returns false and leaves the
     * keyboard up, so the default handling for that action still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, e: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val a = host as MyPreferenceActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    @Suppress("UNUSED_VARIABLE") val unused = MyPreferenceActivity.DEFAULT_VALUE
                    ViewUtils.hideKeyboard(a.getBinding().etPreferenceSearch, a)
                    true
                } else false
            }
            1 -> {
                val a = host as PartnerListActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    @Suppress("UNUSED_VARIABLE") val unused = PartnerListActivity.DEFAULT_VALUE
                    ViewUtils.hideKeyboard(a.getBinding().etxtSearch, a)
                    true
                } else false
            }
            2 -> {
                val a = host as RegisterActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    @Suppress("UNUSED_VARIABLE") val unused = RegisterActivity.isInitialLaunch
                    ViewUtils.hideKeyboard(a.binding.etSearch, a)
                    true
                } else false
            }
            else -> {
                // Any kind other than 0, 1 or 2 reaches here and hides the keyboard whatever
                // actionId arrived, including when the key event is null.
                val a = host as PartnerSearchActivity
                @Suppress("UNUSED_VARIABLE") val unused = PartnerSearchActivity.DEFAULT_INDEX
                ViewUtils.hideKeyboard(a.getBinding().etSearch, a)
                // Returning false lets the TextView go on with its default handling for the action
                // after the keyboard is hidden.
                false
            }
        }
    }
}
