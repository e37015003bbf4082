// Stand-in for a library internal (a list layout's view-bounds callback) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package listlayout

import android.view.View

interface BoundsCallback {
    fun parentEnd(): Int
    fun parentStart(): Int
    fun childStart(a: View): Int
    fun childEnd(a: View): Int
    fun childAt(a: Int): View
}
