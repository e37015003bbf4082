/*
 * Runs one deferred action per instance, with actionType choosing the action when run() is called,
 * so one Runnable type can be posted for many unrelated jobs. target and argument are untyped, and
 * each branch casts them to the types it expects, so a mismatched pair throws ClassCastException
 * only when the action runs, not when it is created. Most branches just unpack the pair and pass
 * it to a static helper or listener. The rest change player, surface, session or UI state
 * directly. Any actionType without its own branch, including negative values, removes argument as
 * a View from target as a ViewGroup.
 */
package app.callbacks

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.Bundle
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.room.TransactionExecutor
import app.activity.ActivityDispatcher
import app.activity.ActivityRetainedComponentBuilder
import app.analytics.EventInfo
import app.callbacks2.MultiCallback
import app.connectivity.ConnectivityReceiverHandler
import app.decoder.DecoderStats
import app.drm.SessionReference
import app.events.EventBridge
import app.extractor.SeekIndex
import app.extractor.UnseekableIndex
import app.lifecycle.LifecycleCallback
import app.listeners.ListenerCallback
import app.listeners.ListenerSet
import app.listeners.StreamInfo
import app.results.ResultCallback
import app.shared.EventDispatcher
import app.shared.EventHolder
import app.shared.ListenerDispatcher
import app.shorts.receivers.PlayerService
import app.source.MediaPlayerImpl
import app.source.PeriodId
import app.support.FormatDescriptor
import app.support.ListenerInvocation
import app.support.PeriodHolder
import app.support.PlaybackInfoUpdate
import app.support.PlayerHolder
import app.support.PlayerState
import app.support.PlayerStateAction
import app.support.PlaylistTimeline
import app.surface.TextureSurfaceManager
import app.transport.UploadContext
import app.transport.UploadPriority
import app.transport.UploadRuntime
import app.util.Checks
import app.util.ConditionSignal
import app.util.ConnectionTypeTracker
import app.video.VideoDimensions
import com.lorrovia.yatha.activities.AppLunchActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.`ViewIndexer$schedule$indexingTask$1`
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * Runs one of several deferred actions, chosen by [actionType], on [target] and [argument].
 */
class DispatchRunnable(
    val actionType: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Takes the string argument first and passes it to the primary constructor in the swapped
     * order, so both forms build the same object.
     */
    constructor(argument: String, actionType: Int, target: Any?) : this(actionType, target, argument)

    /**
     * Backs action 24. It delivers event to each registered listener while holding the set's lock,
     * so no other thread holding that lock can change the list during delivery. Each listener gets
     * false as the second argument.
     */
    private fun notifyListeners() {
        val listenerSet: ListenerSet = target as ListenerSet
        val event: EventHolder = argument as EventHolder
        synchronized(listenerSet.lock) {
            val listeners = listenerSet.listeners
            // The size is read once before the loop, so a listener added during this pass is not
            // reached in it.
            val size: Int = listeners.size
            for (index in 0 until size) {
                val listener = listeners[index]
                (listener as ListenerCallback).dispatch(event, false)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (actionType) {
            0 -> {
                val textView: AppCompatTextView = target as AppCompatTextView
                val text: String = argument as String

                val textWidth: Float = textView.paint.measureText(text)
                val spaceWidth: Float = textView.paint.measureText(" ")
                // Pads the text with spaces so it fills the view's width before scrolling.
                val spaceCount: Int = ((textView.width - textWidth) / spaceWidth).toInt()
                val builder: StringBuilder = StringBuilder(text)
                // The loop appends one more space than spaceCount: with 10 it appends while
                // appended runs from 0 to 10, which is 11 spaces. A negative count, from text
                // wider than the view by at least one space, adds none.
                if (spaceCount >= 0) {
                    var appended: Int = 0
                    while (true) {
                        builder.append(" ")
                        if (appended == spaceCount) {
                            break
                        }
                        appended++
                    }
                }

                textView.text = builder
                textView.isSelected = true
            }

            // Actions 1 and 3 through 15 only cast target and argument and hand them to static
            // helpers. The order of the two varies by call; in actions 12 and 15 argument comes
            // first.
            1 -> TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            2 -> {
                val player: PlayerState = target as PlayerState
                val update: PlaybackInfoUpdate = argument as PlaybackInfoUpdate
                // The update's acknowledgements are subtracted first, and the update is applied
                // only once the count is back to 0. For example, 2 pending minus 1 acknowledged
                // leaves 1, so the apply step is skipped.
                player.pendingOperationAcks -= update.operationAcks
                val pendingAcks: Int = player.pendingOperationAcks
                var discontinuityPositionUs: Long = -9223372036854775807L
                // Discontinuity and play-when-ready reasons are stored on the player even while
                // acks remain, so a later update that brings the count to 0 still reports them.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                if (pendingAcks == 0) {
                    val timeline = update.playbackInfo.timeline
                    // Going from a non-empty timeline to an empty one resets the masked window
                    // index and position.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // The playlist's child timelines are matched to period holders by index,
                        // so the two lists must be the same length or checkState fails.
                        val list = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        Checks.checkState(list.size == player.periodHolders.size)
                        for (i in 0 until list.size) {
                            val holder: PeriodHolder = player.periodHolders[i] as PeriodHolder
                            holder.timeline = list[i]
                        }
                    }
                    // discontinuityPositionUs keeps its starting value -9223372036854775807L
                    // whenever no discontinuity ends up reported.
                    var positionDiscontinuity = true
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity counts as none when the new info has the same
                        // period and its requested position equals the current discontinuity
                        // position.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) &&
                            update.playbackInfo.requestedPositionUs == player.playbackInfo.discontinuityPositionUs
                        ) positionDiscontinuity = false
                        if (positionDiscontinuity) {
                            // For a non-ad period in a non-empty timeline, the position is shifted
                            // into window time. A requested 5,000,000 µs in a period whose
                            // positionInWindowUs is 2,000,000 gives 7,000,000 µs. Otherwise the
                            // requested position is used unchanged.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val info = update.playbackInfo
                                val requestedPositionUs: Long = info.requestedPositionUs
                                val periodUid: Any? = info.periodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = update.playbackInfo.requestedPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }

                    // The flag is cleared once this update has used it. While acks are still
                    // pending it stays set for the update that finally applies.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1,
                        false
                    )
                }
            }
            3 -> AccessTokenManager.c(
                target as AccessTokenManager,
                argument as AccessToken.AccessTokenRefreshCallback
            )

            4 -> FacebookSdk.d(target as Context, argument as String)
            5 -> GraphRequest.Companion.a(target as ArrayList<GraphRequest>, argument as GraphRequestBatch)
            6 -> ProgressOutputStream.e(
                target as GraphRequestBatch.OnProgressCallback,
                argument as ProgressOutputStream
            )

            7 -> AppEventQueue.d(
                target as AccessTokenAppIdPair,
                argument as AppEvent
            )

            8 -> AppEventQueue.a(target as AccessTokenAppIdPair, argument as SessionEventsState)
            9 -> AppEventsLoggerImpl.Companion.b(
                target as Context,
                argument as AppEventsLoggerImpl
            )

            10 -> {
                val eventName: String = argument as String
                CodelessLoggingEventListener.a(target as Bundle, eventName)
            }
            11 -> ViewIndexer.b(
                target as ViewIndexer,
                argument as `ViewIndexer$schedule$indexingTask$1`
            )

            12 -> ViewIndexer.a(argument as String, target as ViewIndexer)
            13 -> Task.Companion.b(target as ScheduledFuture<*>, argument as TaskCompletionSource<*>)
            14 -> LoginButton.b(
                target as LoginButton,
                argument as FetchedAppSettings
            )

            15 -> LoginButton.c(argument as String?, target as LoginButton)
            16 -> {
                val dispatcher: ListenerDispatcher = target as ListenerDispatcher
                // Locking the stats publishes their latest values before they are reported.
                synchronized(argument as DecoderStats) {}
                // The dispatcher's listener must be a PlayerHolder. The event info is built from
                // the period queue's reading period, which must be a PeriodId.
                val holder: PlayerHolder = dispatcher.listener as PlayerHolder
                val analytics = holder.player.analyticsHub
                analytics.sendEvent(
                    analytics.createEventInfo(analytics.periodQueue.readingPeriodId as PeriodId),
                    1013,
                    ListenerInvocation(18)
                )
            }

            17 -> {
                val audioTrack: AudioTrack = target as AudioTrack
                val signal: ConditionSignal = argument as ConditionSignal
                // flush and release run inside try, so even if either throws, finally still opens
                // signal for any waiting thread and lowers the shared pending count.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    signal.open()
                    // The count and executor are shared by every release in flight, so both change
                    // under PlayerService.releaseLock. The release that brings the count to 0
                    // shuts the executor down and clears the field; !! throws if the field is
                    // already null at that point.
                    synchronized(PlayerService.releaseLock) {
                        PlayerService.pendingReleaseCount = PlayerService.pendingReleaseCount - 1
                        if (PlayerService.pendingReleaseCount == 0) {
                            PlayerService.releaseExecutor!!.shutdown()
                            PlayerService.releaseExecutor = null
                        }
                    }
                }
            }

            18 -> {
                val worker: DownloadWorker = target as DownloadWorker
                val latch: CountDownLatch = argument as CountDownLatch
                // Any Exception from getting the context or uploading is swallowed, so the latch
                // is still counted down and a waiting thread is released. An Error thrown here
                // would skip countDown.
                try {
                    val handler: ConnectivityReceiverHandler = worker.handler
                    val priority: UploadPriority = UploadPriority.HIGHEST
                    val context: UploadContext = (handler.uploadContext as UploadContext).withPriority(priority)
                    UploadRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                }
                latch.countDown()
            }

            19 -> {
                // Connectivity is read when the action runs, not when it was posted, and goes
                // straight to the callback.
                val networkMonitor = target as ConnectionTypeTracker
                (argument as ResultCallback<Boolean>)
                    .onResult(networkMonitor.isConnected())
            }

            20 -> {
                val registry = target as ActivityRetainedComponentBuilder
                val componentAppBuilder = argument as ActivityDispatcher
                // The observer is created in mode 1 with both objects and attached to the
                // builder's own lifecycle.
                registry.lifecycle.addObserver(LifecycleCallback(1, componentAppBuilder, registry))
            }

            21 -> {
                val decorator = target as MediaPlayerImpl
                val status = argument as SeekIndex

                // When headers is non-null, the given index is replaced by an UnseekableIndex.
                // durationUs, the seekable flag passed to the listener and the live check still
                // come from status.
                decorator.seekIndex =
                    if (decorator.headers == null) status else UnseekableIndex(-9223372036854775807L)
                decorator.durationUs = status.getDurationUs()
                // isLive holds only when the length is not known and the duration equals
                // -9223372036854775807L. dataType follows it: 7 when live, 1 otherwise.
                decorator.isLive =
                    !decorator.hasKnownLength && status.getDurationUs() == -9223372036854775807L
                decorator.dataType = if (decorator.isLive) 7 else 1
                decorator.listener.onSourceInfoRefreshed(
                    decorator.durationUs,
                    status.isSeekable(),
                    decorator.isLive
                )
                // maybeFinishPrepare runs only while the source is not yet prepared, so later
                // refreshes only notify the listener.
                if (!decorator.prepared) {
                    decorator.maybeFinishPrepare()
                }
            }

            22 -> {
                val eventDispatcher = target as EventDispatcher
                val config = argument as VideoDimensions
                val holder = eventDispatcher.listener as PlayerHolder
                val impl = holder.player
                // The dimensions are stored on the player before event 25 goes out, so anything
                // reading them during the event sees the new value.
                impl.videoDimensions = config
                impl.listeners.sendEvent(25, PlayerStateAction(config))
            }

            23 -> {
                val dispatcher = target as EventDispatcher
                val stats = argument as DecoderStats
                // Locking the stats publishes their latest values before they are reported.
                synchronized(stats) {}
                val holder = dispatcher.listener as PlayerHolder
                val analytics = holder.player.analyticsHub
                // Unlike action 16, the same eventInfo is both sent and given to the
                // MultiCallback, together with the stats.
                val eventInfo: EventInfo = analytics.createEventInfo(analytics.periodQueue.readingPeriodId as PeriodId)
                analytics.sendEvent(
                    eventInfo,
                    1020,
                    MultiCallback(eventInfo, stats, 8)
                )
            }

            24 -> notifyListeners()
            25 -> {
                val surfaceManager = target as TextureSurfaceManager
                val texture = argument as SurfaceTexture
                val oldTexture = surfaceManager.surfaceTexture
                val oldSurface = surfaceManager.surface
                // The new texture and Surface are stored before any player is switched. The old
                // pair is released only after every listener's player has the new surface.
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added meanwhile
                // are not called here.
                val newSurface = Surface(texture)
                surfaceManager.surfaceTexture = texture
                surfaceManager.surface = newSurface
                for (holder in surfaceManager.listeners as CopyOnWriteArrayList<PlayerHolder>) {
                    holder.player.setVideoOutput(newSurface)
                }
                // The null checks cover a manager that held no texture or surface yet.
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }

            26 -> {
                val bridge: EventBridge = target as EventBridge
                val info: StreamInfo = argument as StreamInfo
                (bridge.dispatcher as EventDispatcher)
                    .dispatch(info, 3)
            }

            27 -> {
                val reference: SessionReference = target as SessionReference
                val format: FormatDescriptor = argument as FormatDescriptor
                val manager = reference.manager
                // A session is acquired only while the manager's prepareCount is nonzero and this
                // reference is not released; otherwise nothing happens. playbackLooper must be set
                // by then, since !! throws on null.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper: Looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    // The reference joins preacquiredReferences only after its session is stored.
                    manager.preacquiredReferences.add(reference)
                }
            }

            28 -> {
                val activity: AppLunchActivity = target as AppLunchActivity
                val source: String = argument as String
                // The callback is skipped once the activity is finishing or destroyed, or before
                // startup initialization. The connection state passed along is read at this
                // moment.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.isStartupInitialized) {
                    activity.onNetworkValidated(source, activity.connectionChecker().isConnected())
                }
            }

            else -> (target as ViewGroup).removeView(argument as View)
        }
    }
}
