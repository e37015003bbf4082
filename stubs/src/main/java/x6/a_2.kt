// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package x6

import java.io.File

/** An image library's disk cache (get, put, clear). */
interface a_2 {
    fun f(key: a6.h_2): File?
    fun n(key: a6.h_2, writer: a0.d_2)
    fun w()
}
