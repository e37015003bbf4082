// Stand-in for a media library's RTP helper (the data spec of an incoming UDP port), reached by the
// decompiled dispatcher app.ui2.MediaIntentHelper; only the library's own code builds that case.
package com.bumptech.glide

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec

object ChannelSpecs {
    /** Listens on [port] of every local address; port 0 picks a free one. */
    @JvmStatic fun incomingSpec(port: Int): DataSpec = DataSpec(Uri.parse("rtp://0.0.0.0:$port"))
}
