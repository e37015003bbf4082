// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package x1

import android.graphics.Bitmap

/** An image library's bitmap pool (get, put, dirty get, clear, trim). */
interface b_2 {
    fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun c(bitmap: Bitmap)
    fun m(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun r()
    fun o(value: Int)
}
