// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package qb

/** A UI library's styleable attribute arrays. */
object a_2 {
    @JvmField val y: IntArray = IntArray(0)
}
