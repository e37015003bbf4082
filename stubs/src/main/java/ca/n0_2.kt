// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ca

import android.net.Uri

/** A media library's loadable parser: reads a result from a stream. */
interface n0_2 {
    fun k(uri: Uri, input: o_2): Any
}
