// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ee

/** A crash reporter's settings: expiry, session limits, feature flags, upload rate and back-off. */
class b_2(
    @JvmField val a: Long,
    @JvmField val b: d4.m,
    @JvmField val c: c6.j_2,
    @JvmField val d: Double,
    @JvmField val e: Double,
    @JvmField val f: Int,
)
