// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ea

/** A media library's utilities. */
object i0_2 {
    /** Null-safe equality. */
    @JvmStatic
    fun a(first: Any?, second: Any?): Boolean = first == second

    /** Inflates [input]'s remaining bytes into [output]; false if the data is malformed. */
    @JvmStatic
    fun F(input: y_2, output: y_2, inflater: java.util.zip.Inflater): Boolean =
        com.google.android.exoplayer2.util.Util.inflate(input.buffer, output.buffer, inflater)

    /** Parses an xs:dateTime line into epoch milliseconds. */
    @JvmStatic
    fun M(value: String?): Any = com.google.android.exoplayer2.util.Util.parseXsDateTime(value ?: "")
}
