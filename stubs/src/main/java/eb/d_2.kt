// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package eb

import android.content.Context

/** A Play services module-version policy. */
interface d_2 {
    fun e(context: Context, moduleId: String, versions: c_2): b8.n_2
}
