// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package g6

/** An image library's URL model. */
class i_2(@JvmField val a: String)
