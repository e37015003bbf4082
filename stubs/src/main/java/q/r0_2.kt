// Stand-in for a library internal under its obfuscated name (the decompiler merged it into app.compat.CompatDelegate); only the library's own code builds that case.
package q

/** An image-crop library's wheel scrolling listener (scroll end, scroll by delta, scroll start). */
interface r0_2 {
    fun a()
    fun b(i: Float)
    fun A()
}
