// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ej

/** An I/O library's hex helpers. */
object b_2 {
    /** The value of one hex digit. */
    @JvmStatic
    fun a(c: Char): Int {
        val digit = Character.digit(c, 16)
        require(digit >= 0) { "Unexpected hex digit: $c" }
        return digit
    }
}
