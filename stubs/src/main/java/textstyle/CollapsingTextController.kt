// Stand-in for a library internal (a UI toolkit's collapsing-text helper) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package textstyle

import android.graphics.Typeface

open class CollapsingTextController {
    @JvmField var collapsedTypeface: Typeface? = null
    @JvmField var recalculations = 0

    /** Returns true when the typeface changed. */
    open fun applyCollapsedTypeface(typeface: Typeface?): Boolean {
        if (collapsedTypeface == typeface) return false
        collapsedTypeface = typeface
        return true
    }

    open fun recalculate(force: Boolean) { recalculations++ }
}
