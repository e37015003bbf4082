/*
 * Turns the keyboard's done action into hiding the keyboard on three input screens, with the
 * selector passed at construction choosing the screen. The binding and host are cast to the types
 * that the selector implies, so a mismatched pair throws a ClassCastException on the first editor
 * action. Returning true marks the action as consumed. Any other action id returns false, so the
 * default handling still runs.
 */
package app.ui2

import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import binding.BaseBinding
import com.lorrovia.yatha.activities.SearchActivity
import databinding.PhoneFormBinding
import databinding.PhoneInputBinding
import app.binding.SearchBinding
import fragments.PhoneFormFragment
import fragments.PhoneInputFragment
import app.util.ViewUtils

// Hides the keyboard when the IME "done" action (6) is pressed; the search screen also starts the search.
class EditorDoneActionListener(
    val source: BaseBinding,
    val host: Any?,
    val selector: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        val target = this.host
        val binding = this.source
        when (selector) {
            0 -> {
                // The host is cast before the action id is checked, so selector 0 with a host that
                // is not a SearchActivity throws even for actions that would be ignored.
                val activity = target as SearchActivity
                if (actionId == 6) {
                    val editText = (binding as SearchBinding).etSearch
                    ViewUtils.hideKeyboard(editText, activity)
                    activity.performSearch()
                    return true
                }
                return false
            }
            1 -> {
                if (actionId == 6) {
                    val editText = (binding as PhoneInputBinding).etPhone
                    val context = (target as PhoneInputFragment).requireContext()
                    ViewUtils.hideKeyboard(editText, context)
                    return true
                }
                return false
            }
            else -> {
                if (actionId == 6) {
                    val editText = (binding as PhoneFormBinding).etPhone as AppCompatEditText
                    val context = (target as PhoneFormFragment).requireContext()
                    ViewUtils.hideKeyboard(editText, context)
                    return true
                }
                return false
            }
        }
    }
}
