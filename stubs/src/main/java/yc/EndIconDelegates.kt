// Stand-in for a library internal under its obfuscated names (a UI toolkit's text-field end-icon
// delegates whose click listeners app.ui2.ActionClickListener kinds 11-13 merge); only the
// library's own code builds those cases.
package yc

import android.widget.AutoCompleteTextView
import android.widget.EditText

/** Base of the end-icon delegates: [p] refreshes the icon's state after a change. */
abstract class EndIconDelegate {
    @JvmField var refreshes = 0
    open fun p() { refreshes++ }
}

/** The clear-text icon; [i] is the field it clears. */
class d_2(@JvmField var i: EditText?) : EndIconDelegate()

/** The drop-down icon; [t] shows or hides the menu of its field. */
class j_2(@JvmField var field: AutoCompleteTextView?) : EndIconDelegate() {
    fun t() {
        val f = field ?: return
        if (f.isPopupShowing) f.dismissDropDown() else f.showDropDown()
        p()
    }
}

/** The password-toggle icon; [f] is the field whose masking it toggles. */
class t(@JvmField var f: EditText?) : EndIconDelegate()
