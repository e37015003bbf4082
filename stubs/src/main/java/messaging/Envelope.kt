// Stand-in for the RTSP response message of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package messaging

/** [number] is the status code, [payload] the body. */
class Envelope(@JvmField val number: Int, @JvmField val headers: Any, @JvmField val payload: Any)
