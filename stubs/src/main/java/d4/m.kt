// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package d4

/** A crash reporter's session settings (max custom exception events). */
class m(@JvmField val a: Int)
