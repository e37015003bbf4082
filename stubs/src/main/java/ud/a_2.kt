// Stand-in for a library internal under its obfuscated name (the decompiler merged it into app.compat.CompatDelegate); only the library's own code builds that case.
package ud

/** A library's scroll/page-state callbacks. */
interface a_2 {
    fun d(i: Int)
    fun c(i: Int)
    fun e(dX: Int, dY: Float)
}
