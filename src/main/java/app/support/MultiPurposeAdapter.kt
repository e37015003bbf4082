/*
 * Works as a multi-role adapter: an int kind and a target object set by the constructor decide
 * what each interface method does, and every method casts target to the type it needs, so using an
 * instance outside the role it was built for throws ClassCastException. The roles cover
 * byte-stream reading, RecyclerView bounds, model-loader factories, Play services task bridging,
 * menu and toolbar callbacks, a progress state flow and analytics session tracking. Some methods,
 * such as build, onModeChanged and onItemSelected, also branch on kind. The session methods share
 * the tracker's host preferences, and startSession clears the pending flag that
 * checkForegroundSession and recordActivity set.
 */
package app.support

import android.app.ActivityManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import audio.AudioTrackRenderer
import audio.DispatchTask
import auth.ConfigFetchException
import caching.LoaderCache
import collections.BoundedMap
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationView
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import com.google.android.gms.fido.fido2.Fido2ApiClient as FidoApiClient
import fidoapi.TaskResultCallback
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions as SignOptions
import kotlinx.coroutines.flow.MutableStateFlow as MutableValueFlow
import flow.ValueFlows
import fonts.FontApplier
import imageheader.ByteReader
import imageheader.EndOfStreamException
import inject.InstanceSource
import listlayout.BoundsCallback
import androidx.recyclerview.widget.RecyclerView.LayoutParams as ItemLayoutParams
import loading.ErrorThrower
import measurement.AppMeasurementReceiverHost
import measurement.LogChannel
import measurement.LogForwarder
import measurement.SessionTracker
import menu.MenuCallback
import menu.MenuModel
import menuhost.MenuEntryProvider
import menuview.PresenterCallback
import modelloading.AssetFetcherSource
import modelloading.DataLoader
import modelloading.LoaderFactory
import modelloading.LoaderRegistry
import modelloading.ResourceBackedLoader
import modelloading.StreamOpener
import playback.GrowableArray
import playback.Logs
import provision.IndexRecorder
import provision.ScheduledTaskFactory
import provision.SchedulerModule
import scheduling.UploadScheduler
import state.ActiveState
import state.EmptyState
import state.FinishedState
import state.IdleState
import state.ProgressState
import streaming.ManifestSource
import textstyle.CollapsingTextController
import timing.TimeSource
import urlloading.UrlLoader
import java.io.InputStream
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList

class MultiPurposeAdapter :
     InstanceSource,
     com.google.android.gms.common.internal.e_2,
     LoaderFactory,
     AssetFetcherSource,
     com.google.android.gms.common.api.internal.s_2,
     ErrorThrower,
     ByteReader,
     PresenterCallback,
     FontApplier,
     zzr, BoundsCallback,
     MenuCallback, Continuation<Any?, Any?>, OnCompleteListener<Any?> {

    /**
     * Picks the default target in the kind-only constructor and the branch in build, onModeChanged
     * and onItemSelected; the FIDO constructor fixes it at 10 and the Field constructor at 6.
     */
    @JvmField
    val kind: Int

    /**
     * The single object every method casts; its type must match the role the caller uses.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only methods that never read target suit this instance.
     */
    constructor(kind: Int, enabled: Boolean) {
        this.kind = kind
    }

    /**
     * Stores only options as target; accept later hands them to the service call.
     */
    constructor(client: FidoApiClient, options: SignOptions) {
        kind = 10
        target = options
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(field: Field) {
        kind = 6
        target = field
        // Made accessible once here so later reflective access to a non-public field does not
        // fail.
        field.isAccessible = true
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 starts a flow at EmptyState, which setState replaces; any kind not listed gets
        // IndexRecorder(1).
        when (kind) {
            5 -> target = ValueFlows.create(EmptyState)
            9 -> target = LoaderCache(10)
            11 -> target = GrowableArray(10)
            16 -> target = BoundedMap(5, 1.0f, false)
            else -> target = IndexRecorder(1)
        }
    }

    private fun onPanelChanged(k: MenuModel) {}

    /**
     * Only enabling is recorded; a false flag leaves the recorder untouched.
     */
    fun onItemToggled(index: Int, enabled: Boolean) {
        val recorder = target as IndexRecorder
        if (enabled) {
            recorder.record(index)
        }
    }

    /**
     * Both branches return false, so selection is never reported as handled here.
     */
    override fun onItemSelected(k: MenuModel, a0: MenuItem): Boolean =
        when (kind) {
            23   -> {
                target as NavigationView
                false
            }
            else -> false
        }

    /**
     * Kind 23 ignores mode changes; other kinds treat target as a Toolbar.
     */
    override fun onModeChanged(k: MenuModel) {
        when (kind) {
            23   -> Unit
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.a_3.D
                // Providers are notified only while no overflow presenter exists or its overflow
                // is hidden, but the toolbar's own callback below runs in every case.
                if (presenter == null || !presenter.isOverflowShowing()) {
                    for (provider in toolbar.Q.providers as CopyOnWriteArrayList<MenuEntryProvider>) {
                        (provider as androidx.fragment.app.z0_2).a.s(k)
                    }
                }
                val callback = toolbar.b0
                if (callback != null) {
                    callback.onModeChanged(k)
                }
            }
        }
    }

    /**
     * Right edge of the content area, e.g. width 1080 and paddingRight 16 give 1064.
     */
    override fun parentEnd(): Int {
        val manager = target as androidx.recyclerview.widget.RecyclerView.LayoutManager
        return manager.width - manager.paddingRight
    }

    override fun parentStart(): Int = (target as androidx.recyclerview.widget.RecyclerView.LayoutManager).paddingLeft

    /**
     * Subtracting the left margin counts the margin as part of the child, e.g. decorated left 40
     * and margin 8 give 32.
     */
    override fun childStart(a: View): Int {
        val layoutParams = a.layoutParams as ItemLayoutParams
        return (target as androidx.recyclerview.widget.RecyclerView.LayoutManager).getDecoratedLeft(a) - layoutParams.leftMargin
    }

    override fun childEnd(a: View): Int {
        val layoutParams = a.layoutParams as ItemLayoutParams
        return (target as androidx.recyclerview.widget.RecyclerView.LayoutManager).getDecoratedRight(a) + layoutParams.rightMargin
    }

    /**
     * The !! throws when the manager has no child at that index.
     */
    override fun childAt(a: Int): View = (target as androidx.recyclerview.widget.RecyclerView.LayoutManager).getChildAt(a)!!

    override fun buildFetcher(a: AssetManager, s: String): com.bumptech.glide.load.data.DataFetcher<*> =
        com.bumptech.glide.load.data.StreamAssetPathFetcher(a, s)

    /**
     * Recalculates layout only when applyCollapsedTypeface returns true.
     */
    override fun onFontLoaded(a: Typeface?) {
        val controller = target as CollapsingTextController
        if (controller.applyCollapsedTypeface(a)) {
            controller.recalculate(false)
        }
    }

    /**
     * Reads repeatedly until a bytes are filled or the stream ends, because one read may return
     * fewer; e.g. a = 10 with reads of 6 then -1 returns 6. With a = 0 the loop never runs and 0
     * is returned without throwing.
     */
    @Throws(EndOfStreamException::class)
    override fun read(a: Int, a1: ByteArray): Int {
        var total = 0
        var count = 0
        while (total < a) {
            count = (target as InputStream).read(a1, total, a - total)
            if (count == -1) {
                break
            }
            total += count
        }
        // Throws only when the stream ended before a single byte was read.
        if (total == 0 && count == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * On success, runs the stored action on the client the task produced. Config-fetch failures
     * become a successful task with an empty string, and any other failure becomes a failed task.
     */
    override fun then(a: Task<Any?>): Any? {
        if (a.isSuccessful) {
            return (a.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
        }
        val a1: Exception? = a.exception
        com.google.android.gms.common.internal.Preconditions.checkNotNull(a1)
        if (a1 is ConfigFetchException) {
            // Priority 4 is Log.INFO.
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + a1.message)
            }
            return Tasks.forResult("")
        }
        return Tasks.forException<Any?>(a1!!)
    }

    /**
     * Bridges a Play services task into a coroutine. The exception is checked first, so a failed
     * task always resumes with failure; a cancelled task without an exception cancels the
     * continuation.
     */
    override fun onComplete(t0: Task<Any?>) {
        val continuation = target as ResumableContinuation<Any?>
        val exception = t0.exception
        if (exception == null) {
            if (t0.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(t0.result))
            return
        }
        continuation.resumeWith(Result.failure(exception))
    }

    /**
     * Wraps the completion source so the service's reply completes the caller's task.
     */
    override fun accept(a: Any?, a1: Any?) {
        val options = target as SignOptions
        val client = a as zzp
        val source = a1 as TaskCompletionSource<Any?>
        val callback = TaskResultCallback(source)
        (client.service as zzs).zzc(callback, options)
    }

    /**
     * Kind 7 reads assets, kind 8 reads resources, and any other kind expects a LoaderCache
     * target, as the kind 9 constructor creates.
     */
    override fun build(a: LoaderRegistry): DataLoader =
        when (kind) {
            7    -> ResourceBackedLoader(0, target as AssetManager, this)
            8    -> ResourceBackedLoader(target as Resources, StreamOpener.DEFAULT)
            else -> UrlLoader(target as LoaderCache)
        }

    override fun provide(): Any {
        val module = target as SchedulerModule
        return ScheduledTaskFactory(module.timeSource as TimeSource, module.scheduler as UploadScheduler)
    }

    /**
     * The loader's own error is raised before the stored fatal error is checked.
     */
    override fun throwIfFailed() {
        val source = target as ManifestSource
        source.loader.throwIfFailed()
        val error = source.fatalError
        if (error != null) {
            throw error
        }
    }

    @Throws(EndOfStreamException::class)
    override fun readUInt16(): Int = (readUInt8().toInt() shl 8) or readUInt8().toInt()

    @Throws(EndOfStreamException::class)
    override fun readUInt8(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * Returns how many bytes were actually skipped, e.g. asking for 100 with 30 left returns 30; a
     * negative request returns 0.
     */
    override fun skip(a: Long): Long {
        val iStream = target as InputStream
        if (a < 0L) {
            return 0L
        }
        var t0 = a
        while (t0 > 0L) {
            var r_ = iStream.skip(t0)
            if (r_ <= 0L) {
                // When skip makes no progress, reading one byte tells end of stream apart from a
                // stalled skip and advances by one.
                if (iStream.read() == -1) {
                    break
                }
                r_ = 1L
            }
            t0 -= r_
        }
        return a - t0
    }

    /**
     * Without a handler, the error is logged but no event is dispatched.
     */
    fun reportAudioSinkError(a0: Exception) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", a0)
        val dispatcher = (target as AudioTrackRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, a0, 6))
        }
    }

    override fun zza(level: Int, message: String?, args: List<Any?>, fromService: Boolean, isPublic: Boolean) {
        val forwarder = target as LogForwarder
        val logger = (forwarder.host as AppMeasurementReceiverHost).logger
        AppMeasurementReceiverHost.checkReady(logger)
        // Level 1 maps to verbose, 2 to an error channel, 4 to debug, 5 to a warning channel, and
        // every other level, including 3, to info. Service-origin messages take priority over the
        // public flag.
        val channel: LogChannel = when (level - 1) {
            0    -> logger.verbose
            1    -> if (fromService) logger.serviceError else if (!isPublic) logger.internalError else logger.error
            3    -> logger.debug
            4    -> if (fromService) logger.serviceWarning else if (!isPublic) logger.internalWarning else logger.warning
            else -> logger.info
        }
        // Up to three args use the matching overload; with none or more than three, the message is
        // logged without its args.
        when (args.size) {
            1    -> channel.logWithArg(args[0], message)
            2    -> channel.logWithTwoArgs(message, args[0], args[1])
            3    -> channel.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    /**
     * Retries when compareAndSet fails because another thread changed the value after it was read.
     * An ActiveState at level 2 stays when a level 2 state arrives and is replaced by level 3.
     */
    fun setState(a0: ProgressState) {
        val stateFlow = target as MutableValueFlow<Any?>
        do {
            val current = stateFlow.value
            val state = current as ProgressState
            // Idle and empty states are always replaced, an active one only by a higher level, a finished one never
            val next = if (state !is IdleState && state != EmptyState) {
                when (state) {
                    is ActiveState   -> if (a0.level <= state.level) state else a0
                    is FinishedState -> state
                    else             -> throw NoWhenBranchMatchedException()
                }
            } else {
                a0
            }
        } while (!stateFlow.compareAndSet(current, next))
    }

    fun getState(): ProgressState = (target as MutableValueFlow<Any?>).value as ProgressState

    /**
     * An expired session is always marked pending, but it starts at once only when the process
     * importance is 100, IMPORTANCE_FOREGROUND; otherwise the pending flag leaves the start to
     * recordActivity.
     */
    fun checkForegroundSession() {
        val tracker = target as SessionTracker
        tracker.checkOnWorkerThread()

        // Check to see if we should launch a new session.
        val host = tracker.host as AppMeasurementReceiverHost
        val preferences = host.preferences
        AppMeasurementReceiverHost.checkInitialized(preferences)
        if (preferences.isSessionExpired(System.currentTimeMillis())) {
            val currentPreferences = host.preferences
            AppMeasurementReceiverHost.checkInitialized(currentPreferences)
            currentPreferences.newSessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == 100) {
                val logger = host.logger
                AppMeasurementReceiverHost.checkReady(logger)
                logger.debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Expiry is tested against a before lastActivityTime is overwritten with a. An expired session
     * also resets the session store, and any pending flag, new or left from before, starts a
     * session.
     */
    fun recordActivity(a: Long) {
        val tracker = target as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkActive()
        val host = tracker.host as AppMeasurementReceiverHost
        val preferences = host.preferences
        AppMeasurementReceiverHost.checkInitialized(preferences)
        if (preferences.isSessionExpired(a)) {
            AppMeasurementReceiverHost.checkInitialized(preferences)
            preferences.newSessionPending.set(true)
            host.sessionStore().reset()
        }
        AppMeasurementReceiverHost.checkInitialized(preferences)
        preferences.lastActivityTime.set(a)
        if (preferences.newSessionPending.get()) {
            startSession(a)
        }
    }

    /**
     * Does nothing when the host is disabled. The session id is a in whole seconds, e.g. 5000123
     * ms gives 5000. Clearing the pending flag keeps recordActivity from starting the session
     * again.
     */
    fun startSession(a: Long) {
        val tracker = target as SessionTracker
        tracker.checkOnWorkerThread()
        val host = tracker.host as AppMeasurementReceiverHost
        if (host.isEnabled()) {
            val preferences = host.preferences
            AppMeasurementReceiverHost.checkInitialized(preferences)
            preferences.lastActivityTime.set(a)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = host.logger
            AppMeasurementReceiverHost.checkReady(logger)
            logger.debug.logWithArg(elapsedRealtime, "Session started, time")
            val a2 = a / 1000L
            val sessionId: Long? = a2
            val recorder = host.eventRecorder
            AppMeasurementReceiverHost.checkStarted(recorder)
            recorder.setUserProperty(a, sessionId, "auto", "_sid")
            AppMeasurementReceiverHost.checkInitialized(preferences)
            preferences.sessionId.set(a2)
            preferences.newSessionPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", a2)
            AppMeasurementReceiverHost.checkStarted(recorder)
            recorder.logEvent("auto", "_s", bundle, a)
            val s = preferences.startReason.get()
            // The _ssr event is logged only when a start reason is stored.
            if (!TextUtils.isEmpty(s)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", s)
                AppMeasurementReceiverHost.checkStarted(recorder)
                recorder.logEvent("auto", "_ssr", bundle2, a)
            }
        }
    }
}
