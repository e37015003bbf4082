// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package i8

/** A media library's extractor output (track, seek map, end of tracks). */
interface l {
    fun C(id: Int, trackType: Int): v_2
    fun q(value: s_2)
    fun t()
}
