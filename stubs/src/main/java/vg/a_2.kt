// Stand-in for a library internal under its obfuscated name (the decompiler merged it into app.compat.CompatDelegate); only the library's own code builds that case.
package vg

import android.os.Bundle

/** A crash reporter's analytics-event receiver. */
interface a_2 {
    fun w(paramBundle: Bundle?)
}
