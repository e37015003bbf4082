// Stand-in for the Material chip library's internals (a Chip's group handle and checked listener, and the group's checkable selection) that the decompiler merged into app.callbacks2.CheckChangeListener; only the library's own code builds that case.
package zf

import android.widget.CompoundButton

/** A chip's package-private fields. */
class c9 {
    @JvmField var t: Any? = null
    @JvmField var s: CompoundButton.OnCheckedChangeListener? = null
}

/** The group's checked-state listener. */
class g9(@JvmField val selection: Any?)

/** The group's checkable selection. */
class s9 {
    @JvmField var selectionRequired: Boolean = false
    fun canSelect(chip: Any?): Boolean = true
    fun canDeselect(chip: Any?, required: Boolean): Boolean = !required
    fun commit() {}
}
