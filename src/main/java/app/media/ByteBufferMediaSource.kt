package app.media

import android.media.MediaDataSource
import java.nio.ByteBuffer
import kotlin.math.min

/**
 * Serves a video held in memory to MediaExtractor / MediaMetadataRetriever. Reads move the
 * buffer's position; the readable size is the buffer's limit.
 */
class ByteBufferMediaSource(private val buffer: ByteBuffer) : MediaDataSource() {

    override fun readAt(position: Long, destination: ByteArray, offset: Int, size: Int): Int {
        // A read at or past the end reports end of stream.
        if (position >= buffer.limit()) {
            return -1
        }
        buffer.position(position.toInt())
        val count = min(size, buffer.remaining())
        buffer.get(destination, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
