// Stand-in for a media library's RTP data-channel internals, reached by the decompiled dispatcher
// app.ui2.MediaIntentHelper (its channel factory role); only the library's own code builds that case.
package app.channel

interface DataChannelFactory {
    fun openDataChannel(trackId: Int): DataChannel

    /** The factory to use when this one's channels carry no data; null for none. */
    fun fallbackFactory(): DataChannelFactory? = null
}
