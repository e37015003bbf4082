// Stand-in for a media library's RTP data-channel internals (a UDP-backed channel), reached by the
// decompiled dispatcher app.ui2.MediaIntentHelper; only the library's own code builds that case.
package app.channel

import com.google.android.exoplayer2.upstream.UdpDataSource

class LocalDataChannel : DataChannel {
    @JvmField val dataSource = UdpDataSource()
    /** The RTCP channel on the neighbouring port, closed with this one. */
    @JvmField var pairedChannel: LocalDataChannel? = null

    override fun localPort(): Int = dataSource.localPort

    override fun close() {
        dataSource.close()
        pairedChannel?.close()
    }
}
