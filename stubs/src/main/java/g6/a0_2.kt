// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package g6

/** An image library's loader that delegates to another loader ([b] picks the kind). */
class a0_2(@JvmField val a: s_2, @JvmField val b: Int) : s_2
