// Stand-in for a library internal (an image library's header reader) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package imageheader

import java.io.IOException

interface ByteReader {
    fun read(a: Int, a1: ByteArray): Int
    fun readUInt16(): Int
    fun readUInt8(): Short
    fun skip(a: Long): Long
}

/** The stream ended before the header did. */
class EndOfStreamException : IOException("Unexpectedly reached end of a file")
