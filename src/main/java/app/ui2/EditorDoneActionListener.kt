/*
 * Implements several editor-action callbacks in one class, and the selector given at construction
 * chooses which one runs. Each branch returns true only for the done action, so other IME actions
 * keep their default handling. source holds a view binding that supplies the edit text. host
 * supplies the screen, the fragment context, or a callback. The secondary constructor stores the
 * lambda in host and fixes the selector at 3.
 */
package app.ui2

import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import androidx.fragment.app.Fragment
import com.lorrovia.yatha.activities.SearchActivity
import app.binding.PhoneFormBinding
import app.binding.PhoneInputBinding
import app.binding.SearchBinding
import android.view.View
import android.content.Context
import app.util.ViewUtils

// Hides the keyboard when the IME "done" action (6) is pressed; the search screen also starts the search.
class EditorDoneActionListener(
    val source: Any,
    val host: Any?,
    val selector: Int
) : TextView.OnEditorActionListener {

    /** A form whose IME "done" hides the keyboard and then runs [onDone] (the review sheet's phone field). */
    constructor(source: Any, onDone: () -> Any?) : this(source, onDone, 3)

    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        val target = this.host
        val binding = this.source
        when (selector) {
            0 -> {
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
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the action arrives.
                    val context = (target as Fragment).requireContext()
                    ViewUtils.hideKeyboard(editText, context)
                    return true
                }
                return false
            }
            3 -> {
                if (actionId == 6) {
                    // Uses the TextView the event came from rather than source, so this branch
                    // needs no binding and never reads source.
                    ViewUtils.hideKeyboard(textView as View, textView.context as Context)
                    @Suppress("UNCHECKED_CAST")
                    (target as () -> Any?).invoke()
                    return true
                }
                return false
            }
            else -> {
                // Any selector other than 0, 1 or 3 lands here and expects a PhoneFormBinding
                // together with a Fragment host.
                if (actionId == 6) {
                    val editText = (binding as PhoneFormBinding).etPhone as AppCompatEditText
                    val context = (target as Fragment).requireContext()
                    ViewUtils.hideKeyboard(editText, context)
                    return true
                }
                return false
            }
        }
    }
}
