// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package e1

/** A library's error type. */
open class c_2(message: String? = null) : Exception(message)
