// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package dj

/** An I/O library's immutable byte string; [c] caches its UTF-8 text. */
class l(@JvmField val a: ByteArray) {
    @JvmField var c: String? = null
}
