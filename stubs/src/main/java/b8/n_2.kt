// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package b8

/** A module-version selection: local version, remote version, and which one to use (-1, 0, 1). */
class n_2 {
    @JvmField var a: Int = 0
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
}
