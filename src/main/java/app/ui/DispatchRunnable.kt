/*
 * Wraps one posted action as a Runnable: the constructor stores a target object and an integer
 * kind, and run() switches on the kind, casts the target to the matching type and acts on it. The
 * supported kinds do these jobs: deliver a player message on the calling thread, run a held
 * runnable once, execute a pending call, cancel a coroutine job, release a handle, complete a
 * request, stop a service, recreate or finish an activity, show the search keyboard, or set a
 * title callback on a short's view holder. The other listed kinds throw IllegalStateException when
 * run.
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

import androidx.core.app.ActivityCompat
import com.lorrovia.yatha.fragment.WebBackKeyListener


import app.ui2.BaseActivity

import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.services.SpendTimeService
import com.facebook.GraphRequest
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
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


import kotlinx.coroutines.Job as CancellableJob


import com.google.android.exoplayer2.util.Log as Logger

import com.google.android.exoplayer2.ExoPlaybackException as PlaybackException
import com.google.android.exoplayer2.PlayerMessage.Sender as PlayerInternal
import com.google.android.exoplayer2.PlayerMessage

import zf.e9 as ReleaseHandle
import zf.q9 as ReleaseRequest

import zf.p9 as PendingCall
import zf.h9 as RunnableHolder

import app.shorts.ShortViewHolder


import java.io.File
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable that performs one of several posted actions on [owner], selected by [kind].
 */
public class DispatchRunnable : Runnable {
    /**
     * owner is the target and kind picks the branch in run(); both are fixed at construction, and
     * owner must have the type that branch casts to or run() fails with a cast error (only kind 21
     * accepts null).
     */
    @JvmField
    public final val owner: Any?

    @JvmField
    public final val kind: Int

    /**
     * Builds a kind-2 runnable that delivers the given message when run.
     */
    public constructor(playerInternal: PlayerInternal, value: PlayerMessage) {
        this.kind = 2
        this.owner = value
    }

    override public fun run() {
        when (this.kind) {
            0 -> error("Material Components's own lambda: runs only inside Material Components")
            1 -> error("Room's own lambda: runs only inside Room")
            2 -> {
                val message: PlayerMessage = this.owner as PlayerMessage
                // A PlaybackException from the handler is logged and rethrown wrapped in
                // RuntimeException, so it still propagates out of run().
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // This sits in finally so the message counts as processed even when
                        // handleMessage throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackException) {
                    Logger.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            3 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            4 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            5 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            6 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            7 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            8 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            9 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            10 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            11 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            12 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            13 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            14 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            15 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            16 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            17 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            18 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            19 -> {
                val holder: RunnableHolder = this.owner as RunnableHolder
                val runnable: Runnable? = holder.runnable
                // The held runnable runs at most once: the slot is cleared after it returns, so a
                // repeated run() finds null and does nothing; if the runnable throws, the slot
                // stays set.
                if (runnable != null) {
                    runnable.run()
                    holder.runnable = null
                }
            }
            20 -> {
                PendingCall.execute(this.owner as PendingCall)
            }
            21 -> {
                // A null owner is allowed here and makes this kind a no-op.
                val job: CancellableJob? = this.owner as CancellableJob?
                if (job != null) {
                    job.cancel(null)
                }
            }
            22 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            23 -> {
                val playerReleaseHandle: ReleaseHandle = this.owner as ReleaseHandle
                // The released flag makes this idempotent: the callback fires and the handle
                // leaves its owner's handles list only on the first run.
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
            26 -> ActivityCompat.recreate(this.owner as Activity)
            27 -> {
                val activity2: BaseActivity = this.owner as BaseActivity
                // Duration 1 equals Toast.LENGTH_LONG; the toast uses the application context
                // rather than the activity that finish() ends next.
                Toast.makeText(activity2.applicationContext, "Screen mirroring not allowed", 1).show()
                activity2.finish()
            }
            28 -> {
                val activity3: SearchActivity = this.owner as SearchActivity
                activity3.getBinding().searchInput.requestFocus()
                // Mode 4 is SOFT_INPUT_STATE_VISIBLE. Focus is requested first so that
                // showSoftInput has a focused field to target, and imm!! throws if the input
                // method service is unavailable.
                activity3.getWindow().setSoftInputMode(4)
                val imm: InputMethodManager? =
                    activity3.getSystemService("input_method") as InputMethodManager?
                imm!!.showSoftInput(
                    activity3.getBinding().searchInput,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            else -> {
                // Any kind not listed above, including negative values and values above 28, lands
                // here and needs a ShortViewHolder owner. Each run replaces titleHelper.callback
                // with a lambda that builds a new DispatchFunction on every invocation.
                val shortViewHolder: ShortViewHolder = this.owner as ShortViewHolder
                shortViewHolder.titleHelper.callback = { androidx.room.DispatchFunction(shortViewHolder, 26)(it) }
            }
        }
    }

    /**
     * General constructor: value1 becomes owner and value2 becomes kind, and nothing checks that
     * the two match.
     */
    public constructor(value1: Any?, value2: Int) {
        this.kind = value2
        this.owner = value1
    }
}
