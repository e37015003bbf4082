/*
 * Bundles three callback roles into one object. The constructor used decides the role, and each
 * callback casts target and payload back to the types that constructor took. The playback role
 * passes an old and new position plus kind to a player listener. The upload role asks the runner's
 * scheduler to schedule the transport context with kind + 1.
 */
package app.support

import android.util.Pair
import com.facebook.CallbackManager
import com.facebook.internal.DialogPresenter
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as GuardedBlock
import com.google.android.exoplayer2.util.ListenerSet.Event as ListenerEvent
import com.google.android.exoplayer2.Player.PositionInfo as PlaybackPosition
import com.google.android.exoplayer2.Player.Listener as PlayerListener
import result.ResultCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler as UploadScheduler
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import upload.UploadRunner

/**
 * One instance serves only the interface matching its constructor; calling another one fails on
 * the casts.
 */
class CallbackAdapter : ListenerEvent<Any>, ResultCallback, GuardedBlock<Any?> {

    /**
     * In the playback role this is the discontinuity reason; in the upload role it is the number
     * that execute raises by one.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(kind: Int, target: PlaybackPosition, payload: PlaybackPosition) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(target: CallbackManager, kind: Int, payload: kotlin.jvm.internal.Ref.ObjectRef<*>) {
        this.target = target
        this.kind = kind
        this.payload = payload
    }

    constructor(target: UploadRunner, payload: TransportTarget, kind: Int) {
        this.target = target
        this.payload = payload
        this.kind = kind
    }

    override fun onResult(o: Any?) {
        val manager = target as CallbackManager
        val reference = payload as kotlin.jvm.internal.Ref.ObjectRef<*>
        val pair = o as Pair<*, *>
        error("Facebook SDK's own lambda: runs only inside the Facebook SDK")
    }

    /**
     * Returns null because the work is the scheduling side effect, e.g. kind 2 schedules with 3.
     */
    override fun execute(): Any? {
        val runner = target as UploadRunner
        val transport = payload as TransportTarget
        (runner.scheduler as UploadScheduler).schedule(transport, kind + 1, false)
        return null
    }

    /**
     * Passes kind unchanged as the reason argument of onPositionDiscontinuity.
     */
    override fun invoke(o: Any) {
        val oldPosition = target as PlaybackPosition
        val newPosition = payload as PlaybackPosition
        val listener = o as PlayerListener
        listener.onPositionDiscontinuity(oldPosition, newPosition, kind)
    }
}
