/*
 * Packs a target object and an integer selector into one Runnable, so many different deferred
 * actions can be posted through a single class. run() casts owner to the type that kind expects
 * and performs that action. Both fields are fixed at construction, either by the general (owner,
 * kind) constructor or by the PlayerMessage constructor, which always selects kind 2. Any kind
 * outside 0–28 takes the final branch and treats owner as a ShortViewHolder, so callers must pair
 * each kind with the matching owner type or the cast throws ClassCastException.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import androidx.room.b_2

import analytics.AnalyticsCollector
import analytics.EventAction

import app.ui2.BaseActivity

import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.services.SpendTimeService
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.FileLruCache
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.material.carousel.CarouselLayoutManager

import compat.RecreateLifecycleCallbacks
import compat.RecreateReflection

import jobs.CancellableJob

import lambdas.IndexedRunnable

import logging.Logger

import player.PlaybackException
import app.support.PlayerHolder
import player.PlayerInternal
import player.PlayerMessage

import release.ReleaseHandle
import release.ReleaseRequest

import runner.PendingCall
import runner.RunnableHolder

import app.shorts.ShortViewHolder

import surface.VideoSurfaceHost

import java.io.File
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable that performs one of several posted actions on [owner], selected by [kind].
 */
public class DispatchRunnable : Runnable {
    /**
     * Object the selected action runs on; its required type depends on kind and is checked only by
     * the cast inside run().
     */
    @JvmField
    public final val owner: Any?

    @JvmField
    public final val kind: Int

    /**
     * Builds a runnable that delivers value on whatever thread runs it; playerInternal is not
     * stored, and kind is always 2.
     */
    public constructor(playerInternal: PlayerInternal, value: PlayerMessage) {
        this.kind = 2
        this.owner = value
    }

    override public fun run() {
        when (this.kind) {
            0 -> {
                (this.owner as CarouselLayoutManager).A0()
            }
            1 -> {
                `RoomTrackingLiveData$observer$1`.a(this.owner as RoomTrackingLiveData<*>)
            }
            // Delivers the message to its target; the finally block marks it processed whether or
            // not handleMessage throws.
            2 -> {
                val message: PlayerMessage = this.owner as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackException) {
                    // A PlaybackException is logged and rethrown unchecked, so it propagates out
                    // of run() on the executing thread instead of being swallowed.
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            3 -> {
                (this.owner as DefaultTimeBar).d(false)
            }
            4 -> {
                ViewObserver.a(this.owner as ViewObserver)
            }
            5 -> {
                val dataCollector: AnalyticsCollector = this.owner as AnalyticsCollector
                // The event is sent before the listeners are released, so listeners still
                // registered at that point receive it.
                dataCollector.sendEvent(dataCollector.currentEventTime(), 1028, EventAction(10))
                dataCollector.listeners.release()
            }
            6 -> {
                AppEventQueue.b(this.owner as FlushReason)
            }
            7 -> {
                UserDataStore.a(this.owner as Bundle)
            }
            8 -> {
                AppEventsConversionsAPITransformerWebRequests.a(this.owner as GraphRequest)
            }
            9 -> {
                CodelessMatcher.a(this.owner as CodelessMatcher)
            }
            10 -> {
                CancellationTokenSource.e(this.owner as CancellationTokenSource)
            }
            11 -> {
                Task.Companion.f(this.owner as TaskCompletionSource<Task<*>?>)
            }
            12 -> {
                FacebookWebFallbackDialog.d(this.owner as FacebookWebFallbackDialog)
            }
            13 -> {
                FetchedAppGateKeepersManager.b(this.owner as FetchedAppGateKeepersManager.Callback)
            }
            14 -> {
                FetchedAppSettingsManager.b(this.owner as FetchedAppSettingsManager.FetchedAppSettingsCallback)
            }
            15 -> {
                FileLruCache.a(this.owner as Array<File?>?)
            }
            16 -> {
                FileLruCache.b(this.owner as FileLruCache)
            }
            17 -> {
                DeviceAuthDialog.y(this.owner as DeviceAuthDialog?)
            }
            18 -> {
                ToolTipPopup.a(this.owner as ToolTipPopup?)
            }
            19 -> {
                // Runs the held runnable at most once: the slot is cleared after a successful run,
                // so dispatching the same holder again does nothing. If run() throws, the slot is
                // not cleared.
                val holder: RunnableHolder = this.owner as RunnableHolder
                val runnable: Runnable? = holder.runnable
                if (runnable != null) {
                    runnable.run()
                    holder.runnable = null
                }
            }
            20 -> {
                PendingCall.execute(this.owner as PendingCall)
            }
            21 -> {
                // A null owner is accepted and skipped.
                val job: CancellableJob? = this.owner as CancellableJob?
                if (job != null) {
                    job.cancel(null)
                }
            }
            22 -> {
                // Detaches the surface from every registered player before releasing it. The
                // texture is released first, then the surface, and both fields are nulled so a
                // later dispatch finds nothing to release.
                val surfaceHost: VideoSurfaceHost = this.owner as VideoSurfaceHost
                val surface: Surface? = surfaceHost.surface
                if (surface != null) {
                    // The cast assumes listeners holds PlayerHolder entries; a
                    // CopyOnWriteArrayList iterates over a snapshot, so concurrent adds or removes
                    // don't disturb the loop.
                    val playerHolders = surfaceHost.listeners as CopyOnWriteArrayList<PlayerHolder>
                    for (playerHolder: PlayerHolder in playerHolders) {
                        playerHolder.player.setVideoOutput(null)
                    }
                }
                val surfaceTexture: SurfaceTexture? = surfaceHost.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
                surfaceHost.surfaceTexture = null
                surfaceHost.surface = null
            }
            23 -> {
                val playerReleaseHandle: ReleaseHandle = this.owner as ReleaseHandle
                // The released flag makes this idempotent: the callback fires and the handle
                // leaves its owner's handles only on the first dispatch.
                if (!playerReleaseHandle.released) {
                    val callback = playerReleaseHandle.callback
                    if (callback != null) {
                        callback.onReleased(playerReleaseHandle.key)
                    }
                    playerReleaseHandle.owner.handles.remove(playerReleaseHandle)
                    playerReleaseHandle.released = true
                }
            }
            24 -> {
                (this.owner as ReleaseRequest).complete(null)
            }
            25 -> {
                val service: SpendTimeService = this.owner as SpendTimeService
                service.stopSelf()
            }
            26 -> {
                val activity: Activity = this.owner as Activity
                // An activity that is already finishing is left alone. From API 28 the platform
                // recreate() is used directly; on older levels a reflective path is tried, and any
                // missing piece or failure falls through to plain recreate().
                if (!activity.isFinishing()) {
                    val mainHandler: Handler = RecreateReflection.mainHandler
                    val relaunchMethod: Method? = RecreateReflection.relaunchMethod
                    val sdkInt: Int = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        val legacyRelaunch: Boolean = sdkInt == 26 || sdkInt == 27
                        // Either stop method must be present, and on API 26 or 27 the relaunch
                        // method as well. For example, on API 27 with relaunchMethod null the
                        // condition is false and control goes straight to recreate().
                        if ((!legacyRelaunch || relaunchMethod != null) &&
                            (RecreateReflection.performStopMethod != null || RecreateReflection.performStopLegacyMethod != null)
                        ) {
                            try {
                                // Token and thread must both be non-null; otherwise the try block
                                // ends without returning and the fallback recreate() runs.
                                val token: Any? = RecreateReflection.tokenField.get(activity)
                                if (token != null) {
                                    val thread: Any? = RecreateReflection.threadField.get(activity)
                                    if (thread != null) {
                                        val application: Application = activity.getApplication()
                                        val callbacks = RecreateLifecycleCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        // Callbacks are registered, and the index 8 runnable is
                                        // posted with the token, before the relaunch. The index 9
                                        // runnable is posted in the finally block, so it is queued
                                        // even if the relaunch throws.
                                        mainHandler.post(IndexedRunnable(8, callbacks, token))
                                        try {
                                            if (legacyRelaunch) {
                                                // relaunchMethod is non-null here because the
                                                // condition above requires it whenever
                                                // legacyRelaunch is true.
                                                relaunchMethod!!.invoke(
                                                    thread, token, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            mainHandler.post(IndexedRunnable(9, application, callbacks))
                                        }
                                        // Returning skips the fallback recreate() below, so a
                                        // successful reflective path relaunches the activity only
                                        // once.
                                        return
                                    }
                                }
                            } catch (ignored: Throwable) {
                                // Reflection failed; fall back to a plain recreate below.
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            27 -> {
                val activity2: BaseActivity = this.owner as BaseActivity
                Toast.makeText(activity2.applicationContext, "Screen mirroring not allowed", 1).show()
                activity2.finish()
            }
            28 -> {
                val activity3: SearchActivity = this.owner as SearchActivity
                // Focus is requested first because showSoftInput acts on the focused view.
                activity3.getBinding().searchInput.requestFocus()
                activity3.getWindow().setSoftInputMode(4)
                val imm: InputMethodManager? =
                    activity3.getSystemService("input_method") as InputMethodManager?
                imm!!.showSoftInput(
                    activity3.getBinding().searchInput,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            else -> {
                // Every kind not matched above lands here; the controller's callback is replaced
                // on each run.
                val shortViewHolder: ShortViewHolder = this.owner as ShortViewHolder
                shortViewHolder.controller.callback = b_2(shortViewHolder, 26)
            }
        }
    }

    /**
     * kind selects the branch in run(), and owner must have the type that branch casts to.
     */
    public constructor(value1: Any?, value2: Int) {
        this.kind = value2
        this.owner = value1
    }
}
