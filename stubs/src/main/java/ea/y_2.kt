// Stand-in for a media library internal under its obfuscated name (its spherical-video projection decoder, merged into com.bumptech.glide.c_2.M); only the library's own code builds that case.
package ea

import com.google.android.exoplayer2.util.ParsableByteArray

/** A parsable byte buffer over the media library's own: [a] data, [b] read offset, [c] limit. */
class y_2(@JvmField val buffer: ParsableByteArray = ParsableByteArray()) {
    val a: ByteArray get() = buffer.data
    val b: Int get() = buffer.position
    val c: Int get() = buffer.limit()

    /** Reads one unsigned byte. */
    fun v(): Int = buffer.readUnsignedByte()

    /** Skips [count] bytes. */
    fun H(count: Int) = buffer.skipBytes(count)

    /** Reads a big-endian 32-bit int. */
    fun h(): Int = buffer.readInt()

    /** Moves the read offset to [offset]. */
    fun G(offset: Int) = buffer.setPosition(offset)
}
