/*
 * Carries an action code plus a target and an argument, and when run casts both to the types that
 * action expects and carries it out. Action 0 pads a text view's string to the view's width and
 * selects it. Actions 19 and 28 report the connection state, through a tracker or through the
 * launch activity. Action 20 registers a lifecycle observer, and any code without its own branch
 * removes a child view from its parent. A cast throws ClassCastException if the posting code pairs
 * a code with the wrong kinds of objects.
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
import zf.d9 as ActivityDispatcher
import zf.a9 as ActivityRetainedComponentBuilder
import app.callbacks2.MultiCallback
import zf.l9 as LifecycleCallback
import zf.r9 as ResultCallback
import zf.n9 as ConnectionTypeTracker
import com.lorrovia.yatha.activities.AppLunchActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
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
     * Secondary constructor for callers that hold a String argument; it only reorders the
     * parameters into the primary order, so DispatchRunnable("x", 0, v) and DispatchRunnable(0, v,
     * "x") build the same object.
     */
    constructor(argument: String, actionType: Int, target: Any?) : this(actionType, target, argument)

    private fun notifyListeners() {
        error("ExoPlayer's own lambda: runs only inside ExoPlayer")
    }

    /**
     * Needed for the cast of the argument to the generic ResultCallback<Boolean> in action 19,
     * which cannot be checked at run time because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (actionType) {
            0 -> {
                val textView: AppCompatTextView = target as AppCompatTextView
                val text: String = argument as String

                // Both widths come from the view's own Paint, so the padding matches the font and
                // text size the view draws with.
                val textWidth: Float = textView.paint.measureText(text)
                val spaceWidth: Float = textView.paint.measureText(" ")
                // Pads the text with spaces so it fills the view's width before scrolling.
                val spaceCount: Int = ((textView.width - textWidth) / spaceWidth).toInt()
                val builder: StringBuilder = StringBuilder(text)
                // The loop appends spaceCount + 1 spaces, because it appends before comparing:
                // width 100, text 70 and space 10 give spaceCount 3 and four spaces. toInt
                // truncates toward zero, so text wider than the view by less than one space still
                // gives 0 and one space. Wider text gives a negative count and no padding.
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
                // A TextView scrolls a marquee only while it is selected, so this starts the
                // scroll after the padded text is set.
                textView.isSelected = true
            }

            1 -> error("Room's own lambda: runs only inside Room")
            2 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")
            3 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")

            4 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
            5 -> error("Facebook SDK's own lambda: runs only inside Facebook SDK")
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
            16 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            17 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            18 -> error("Google Datatransport's own lambda: runs only inside Google Datatransport")

            // Reads the tracker's connection state at the moment this action runs and hands it
            // straight to the callback.
            19 -> {
                val networkMonitor = target as ConnectionTypeTracker
                (argument as ResultCallback<Boolean>)
                    .onResult(networkMonitor.isConnected())
            }

            20 -> {
                val registry = target as ActivityRetainedComponentBuilder
                val componentAppBuilder = argument as ActivityDispatcher
                // The observer is built with mode 1 and holds both the dispatcher and the builder.
                // It is added to the builder's own lifecycle, so it is called back as that
                // lifecycle changes state.
                registry.lifecycle.addObserver(LifecycleCallback(1, componentAppBuilder, registry))
            }

            21 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            22 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            23 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            24 -> notifyListeners()
            25 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            26 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            27 -> error("ExoPlayer's own lambda: runs only inside ExoPlayer")

            28 -> {
                val activity: AppLunchActivity = target as AppLunchActivity
                val source: String = argument as String
                // Skips the call when the activity is finishing, is destroyed or has not finished
                // its startup setup, so a delayed run cannot reach an activity that is gone or not
                // ready. The connection state is read now, not when the action was posted.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.isStartupInitialized) {
                    activity.onNetworkValidated(source, activity.connectionChecker().isConnected())
                }
            }

            else -> (target as ViewGroup).removeView(argument as View)
        }
    }
}
