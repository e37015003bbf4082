// Stand-in for a media library internal under its obfuscated name (its spherical-video projection decoder, merged into com.bumptech.glide.c_2.M); only the library's own code builds that case.
package ea

import com.google.android.exoplayer2.util.ParsableBitArray

/** A bit reader over [data] up to [limit] bytes. */
class x_2(data: ByteArray, limit: Int) {
    private val bits = ParsableBitArray(data, limit)

    /** Moves to the absolute bit [position]. */
    fun p(position: Int) = bits.setPosition(position)

    /** Reads [count] bits as an int. */
    fun i(count: Int): Int = bits.readBits(count)

    /** The current bit position. */
    fun g(): Int = bits.position
}
