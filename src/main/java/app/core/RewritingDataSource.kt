/*
 * Wraps another ca.m source and rebuilds the spec before opening it. URIs ending in .m3u8 or .ts,
 * or containing getKey, get a pt query parameter taken from params.c. Every other call goes
 * straight to the same upstream instance.
 */
package app.core

import android.net.Uri

class RewritingDataSource(
    private val upstream: ca.m,
    private val params: o3.a_2
) : ca.m {
    private val wrapped = upstream
    override fun m(dataSpec: ca.q_2): Long {
        val uri = dataSpec.a.toString()
        val newUriString = if (uri.endsWith(".m3u8") ||
            uri.endsWith(".ts") ||
            uri.contains("getKey")
        ) {
            // A URI that already has a query gets "&pt=…" appended, so "a/b.m3u8?x=1" becomes
            // "a/b.m3u8?x=1&pt=…", while "a/b.m3u8" becomes "a/b.m3u8?pt=…".
            val sep = if (uri.contains("?")) "&" else "?"
            "$uri${sep}pt=${params.c as String}"
        } else uri

        val builder = dataSpec.a()
        builder.a = Uri.parse(newUriString)
        val newSpec = builder.a()
        return upstream.m(newSpec)
    }
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return wrapped.read(buffer, offset, length)
    }
    override fun a(listener: ca.b1_2) {
        wrapped.a(listener)
    }
    override fun E(): Uri? {
        return wrapped.E()
    }
    override fun close() {
        wrapped.close()
    }

}
