// Stand-in for a media library's RTP data-channel internals, reached by the decompiled dispatcher
// app.ui2.MediaIntentHelper (its channel factory role); only the library's own code builds that case.
package app.channel

import java.io.Closeable

/** One RTP channel bound to a local port. */
interface DataChannel : Closeable {
    fun localPort(): Int
}
