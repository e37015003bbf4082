/*
 * Wraps a DataSource so that matching requests get an extra pt query parameter, read from
 * params.c, before upstream.open. Reads, listeners, getUri and close go unchanged to the same
 * upstream object.
 */
package app.core

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

class RewritingDataSource(
    private val upstream: DataSource,
    private val params: o3.a_2
) : DataSource {
    private val wrapped = upstream
    override fun open(dataSpec: DataSpec): Long {
        val uri = dataSpec.uri.toString()
        // The suffix tests see the whole string, query included, so x.ts?a=1 is rewritten only if
        // it also contains getKey.
        val newUriString = if (uri.endsWith(".m3u8") ||
            uri.endsWith(".ts") ||
            uri.contains("getKey")
        ) {
            // Picks & when a query already exists, so getKey?id=1 becomes getKey?id=1&pt=value and
            // a bare getKey becomes getKey?pt=value.
            val sep = if (uri.contains("?")) "&" else "?"
            "$uri${sep}pt=${params.c as String}"
        } else uri

        val builder = dataSpec.buildUpon()
        builder.setUri(Uri.parse(newUriString))
        val newSpec = builder.build()
        return upstream.open(newSpec)
    }
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return wrapped.read(buffer, offset, length)
    }
    override fun addTransferListener(listener: TransferListener) {
        wrapped.addTransferListener(listener)
    }
    override fun getUri(): Uri? {
        return wrapped.uri
    }
    override fun close() {
        wrapped.close()
    }

}
