// Stand-in for a library internal (a media library's audio renderer and its event dispatcher) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package audio

import android.os.Handler

class AudioTrackRenderer(@JvmField val eventDispatcher: EventDispatcher) {
    /** Posts renderer events to [handler]'s thread; [listener] receives them. */
    class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: ((Int, Exception) -> Unit)?)
}

/** Tells the dispatcher's listener of [error]; [kind] 6 is an audio sink error. */
class DispatchTask(
    @JvmField val dispatcher: AudioTrackRenderer.EventDispatcher,
    @JvmField val error: Exception,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        dispatcher.listener?.invoke(kind, error)
    }
}
