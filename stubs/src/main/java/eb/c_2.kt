// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package eb

import android.content.Context

/** Looks up a module's local (h) and remote (c) versions. */
interface c_2 {
    fun h(context: Context, moduleId: String): Int
    fun c(context: Context, moduleId: String, forceStaging: Boolean): Int
}
