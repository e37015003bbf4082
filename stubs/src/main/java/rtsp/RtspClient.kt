// Stand-in for the RTSP client internals of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7 (its message listener); only the library's own code builds that case.
package rtsp

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.common.collect.ImmutableList
import failure.StreamException
import headerbuilder.HeadersBuilder

class RtspClient(@JvmField var uri: Uri?, @JvmField val clientName: String?) {
    /** Builds and sends requests; [number] is the next CSeq. */
    inner class Sender {
        @JvmField var number = 0
        @JvmField val payload: Any = this@RtspClient
        private var last: Request? = null

        fun newRequest(method: Int, sessionId: String?, extra: Map<String, String>, uri: Uri?): Request {
            val builder = HeadersBuilder(clientName, sessionId, number++)
            for ((k, v) in extra) builder.add(k, v)
            return Request(uri, method, Headers(builder), "")
        }

        fun send(request: Request) {
            val cSeq = request.headers.get("CSeq")?.toIntOrNull() ?: return
            pendingRequests[cSeq] = request
            last = request
            messageChannel.send(MessageUtil.serialize(request))
        }

        fun retryAuthenticated() {
            val request = last ?: return
            // This drops the last request's other headers and adds no Authorization header, while
            // the library's retry keeps those headers and adds credentials.
            send(newRequest(request.method, sessionId, emptyMap(), request.uri))
        }
    }

    /** Writes serialised messages to the connection. */
    class MessageChannel {
        @JvmField val sent = ArrayList<List<String>>()
        /**
         * This only keeps the lines in sent, while the library's channel writes them to the
         * socket.
         */
        fun send(lines: List<String>) { sent.add(lines) }
    }

    interface ErrorReporter { fun reportError(message: String, cause: Throwable?) }
    interface PlaybackListener { fun onPlaybackStarted(startPositionUs: Long, trackTimings: ImmutableList<*>) }

    @JvmField val sender = Sender()
    @JvmField val pendingRequests = HashMap<Int, Request>()
    @JvmField val messageChannel = MessageChannel()
    @JvmField var reporter: ErrorReporter = object : ErrorReporter {
        override fun reportError(message: String, cause: Throwable?) { lastError = StreamException(message) }
    }
    @JvmField var playbackListener: PlaybackListener = object : PlaybackListener {
        override fun onPlaybackStarted(startPositionUs: Long, trackTimings: ImmutableList<*>) {}
    }
    @JvmField var keepAliveMonitor: KeepAliveMonitor? = null
    @JvmField var sessionId: String? = null
    @JvmField var state = -1
    @JvmField var seekPosition = Long.MIN_VALUE + 1
    @JvmField var userInfo: MessageUtil.UserInfo? = null
    @JvmField var authenticationAttempted = false
    @JvmField var authenticationInfo: MessageUtil.AuthInfo? = null
    @JvmField var lastError: Throwable? = null

    /** Sends the SETUP of the next track, if any. */
    fun continueSetup() {}

    companion object {
        @JvmStatic fun dispatchError(client: RtspClient, error: Throwable) {
            client.lastError = error
        }
    }
}

/** Sends OPTIONS every half keep-alive period while running. */
class KeepAliveMonitor(private val client: RtspClient) : Runnable {
    @JvmField var running = false
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun run() {
        client.sender.send(client.sender.newRequest(4, client.sessionId, emptyMap(), client.uri))
        // The 30 s delay is fixed here and running is never checked, while the library reposts at
        // half the session timeout.
        handler.postDelayed(this, 30000L)
    }
}

class Request(@JvmField val uri: Uri?, @JvmField val method: Int, @JvmField val headers: Headers, @JvmField val body: String)

class TransportException(message: String) : StreamException(message)
