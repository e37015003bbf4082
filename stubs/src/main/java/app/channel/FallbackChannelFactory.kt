// Stand-in for a media library's RTP data-channel internals (the factory used after UDP carries
// nothing), reached by the decompiled dispatcher app.ui2.MediaIntentHelper; only the library's own
// code builds that case.
package app.channel

class FallbackChannelFactory : DataChannelFactory {
    override fun openDataChannel(trackId: Int): DataChannel {
        val channel = LocalDataChannel()
        channel.dataSource.open(com.bumptech.glide.ChannelSpecs.incomingSpec(0))
        return channel
    }
}
