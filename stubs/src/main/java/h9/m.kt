// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package h9

/** A library's value supplier. */
interface m {
    fun i(): Any
}
