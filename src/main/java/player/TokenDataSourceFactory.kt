package player

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Data sources for a protected HLS stream: every playlist (.m3u8), segment (.ts) and key
 * ("getKey") request carries the playback token as the `pt` query parameter; other requests
 * pass through unchanged. The same rewrite as app.core.RewritingDataSource.
 */
class TokenDataSourceFactory(
    private val upstream: DataSource.Factory,
    private val playbackToken: String
) : DataSource.Factory {

    override fun createDataSource(): DataSource = TokenDataSource(upstream.createDataSource(), playbackToken)

    private class TokenDataSource(private val upstream: DataSource, private val token: String) : DataSource {

        override fun open(dataSpec: DataSpec): Long {
            val uri = dataSpec.uri.toString()
            if (uri.endsWith(".m3u8") || uri.endsWith(".ts") || uri.contains("getKey")) {
                val separator = if (uri.contains("?")) "&" else "?"
                return upstream.open(dataSpec.buildUpon().setUri(Uri.parse("$uri${separator}pt=$token")).build())
            }
            return upstream.open(dataSpec)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int = upstream.read(buffer, offset, length)

        override fun addTransferListener(transferListener: TransferListener) = upstream.addTransferListener(transferListener)

        override fun getUri(): Uri? = upstream.uri

        override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders

        override fun close() = upstream.close()
    }
}
