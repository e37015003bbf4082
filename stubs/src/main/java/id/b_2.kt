// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package id

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray

/** A UI library's resource helpers. */
object b_2 {
    /** The colour state list at [index], or null when the attribute is absent. */
    @JvmStatic
    fun i(context: Context, array: TypedArray, index: Int): ColorStateList? =
        if (array.hasValue(index)) array.getColorStateList(index) else null
}
