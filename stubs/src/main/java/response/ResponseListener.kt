// Stand-in for the RTSP response listener of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package response

import rtsp.Headers

/** [second] is the client the responses belong to. */
open class ResponseListener(@JvmField val second: Any) {
    @JvmField var description: SessionResponse? = null
    @JvmField var plainResponses = 0

    open fun onSessionDescription(response: SessionResponse) { description = response }
    open fun onPlainResponse() { plainResponses++ }
}

class SessionResponse(@JvmField val headers: Headers, @JvmField val description: Any)
