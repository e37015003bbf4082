// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package c6

/** A crash reporter's feature flags: collect reports, ANRs, build ids. */
class j_2(@JvmField val a: Boolean, @JvmField val b: Boolean, @JvmField val c: Boolean)
