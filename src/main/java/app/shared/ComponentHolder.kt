package app.shared

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Data source factory for token-protected streams: every source it creates adds the playback
 * token as the `pt` query parameter to playlist (.m3u8), segment (.ts) and key (getKey) requests,
 * and passes any other request through unchanged. An empty token adds nothing.
 */
class ComponentHolder(
    private val upstream: DataSource.Factory,
    private val token: String,
) : DataSource.Factory {

    override fun createDataSource(): DataSource = TokenDataSource(upstream.createDataSource(), token)

    private class TokenDataSource(
        private val upstream: DataSource,
        private val token: String,
    ) : DataSource {

        override fun addTransferListener(transferListener: TransferListener) {
            upstream.addTransferListener(transferListener)
        }

        override fun open(dataSpec: DataSpec): Long {
            val uri = dataSpec.uri.toString()
            val needsToken = uri.endsWith(".m3u8") || uri.endsWith(".ts") || uri.contains("getKey")
            if (token.isEmpty() || !needsToken) return upstream.open(dataSpec)
            val separator = if (uri.contains("?")) "&" else "?"
            val signed = dataSpec.buildUpon().setUri(Uri.parse("$uri${separator}pt=$token")).build()
            return upstream.open(signed)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
            upstream.read(buffer, offset, length)

        override fun getUri(): Uri? = upstream.uri

        override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders

        override fun close() {
            upstream.close()
        }
    }
}
