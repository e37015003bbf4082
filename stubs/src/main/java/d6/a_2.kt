// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package d6

/** A library's one-time loader hook. */
interface a_2 {
    fun j()
}
