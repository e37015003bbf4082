// Stand-in for the RTSP playback exception of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package failure

import java.io.IOException

open class StreamException : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
