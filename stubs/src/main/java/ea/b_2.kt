// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ea

/** A media library's lazily loaded native-library state, guarded by two locks. */
object b_2 {
    @JvmField val h_3: Any = Any()
    @JvmField val i: Any = Any()
    @JvmField var j: Boolean = false
    @JvmField var k: Any? = null

    @JvmStatic
    fun a(): Any? = null
}
