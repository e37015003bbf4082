// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 4
// (a font-load callback posted to the main thread); only the library's own code builds that case.
package font

import android.graphics.Typeface

fun interface FontHolder {
    fun setTypeface(typeface: Typeface)
}
