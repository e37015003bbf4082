// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package o3

/** A library's argument checks. */
object c_2 {
    /** Throws when [value] is negative. */
    @JvmStatic
    fun e(value: Int): Int {
        require(value >= 0) { "value must be non-negative" }
        return value
    }
}
