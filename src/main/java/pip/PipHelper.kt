package pip

import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Process
import android.util.Rational
import androidx.annotation.RequiresApi

/**
 * Picture-in-picture helpers shared by the player screens (API 26+ calls kept in one place):
 * the support check, the params builder, the three remote actions (backward, play/pause,
 * forward) and the receivers for their broadcasts.
 */
object PipHelper {

    /** true while a player screen shows its video full screen. */
    @JvmStatic
    var isFullscreen: Boolean = false

    /**
     * Throws when this device or the user's settings don't allow picture-in-picture; the message
     * is shown to the user by the caller.
     */
    @JvmStatic
    fun checkPipPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            !activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            throw IllegalStateException("Picture-in-picture is not supported on this device")
        }
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        if (appOps != null) {
            @Suppress("DEPRECATION")
            val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), activity.packageName)
            if (mode != AppOpsManager.MODE_ALLOWED) {
                throw IllegalStateException("Please allow picture-in-picture for this app in Settings")
            }
        }
    }

    @JvmStatic
    fun ensureSupported(activity: Activity) = checkPipPermission(activity)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun newBuilder(): PictureInPictureParams.Builder = PictureInPictureParams.Builder()

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun createPipParamsBuilder(): PictureInPictureParams.Builder = newBuilder()

    /** Marks the start of a new remote action; the actions keep no shared state, so nothing to clear. */
    @JvmStatic
    fun reset() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun createBackwardAction(icon: Icon, intent: PendingIntent): RemoteAction =
        RemoteAction(icon, "backward", "Backward 10 seconds", intent)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun createForwardAction(icon: Icon, intent: PendingIntent): RemoteAction =
        RemoteAction(icon, "forward", "Forward 10 seconds", intent)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun createPlayPauseAction(icon: Icon, title: CharSequence, description: CharSequence, intent: PendingIntent): RemoteAction =
        RemoteAction(icon, title, description, intent)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun setActions(builder: PictureInPictureParams.Builder, actions: List<RemoteAction>): PictureInPictureParams.Builder =
        builder.setActions(actions)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun setAspectRatio(builder: PictureInPictureParams.Builder, ratio: Rational): PictureInPictureParams.Builder =
        builder.setAspectRatio(ratio)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun enterPip(activity: Activity, params: PictureInPictureParams): Boolean =
        activity.enterPictureInPictureMode(params)

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun enterPictureInPicture(activity: Activity, params: PictureInPictureParams): Boolean = enterPip(activity, params)

    /** The PiP actions are broadcast by this app's own PendingIntents, so the receivers stay private. */
    @JvmStatic
    fun registerPipReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Context.RECEIVER_NOT_EXPORTED (API 33).
            context.registerReceiver(receiver, filter, 4)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    @JvmStatic
    fun registerPipReceiverForward(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        registerPipReceiver(context, receiver, filter)

    @JvmStatic
    fun registerPipReceiverBackward(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        registerPipReceiver(context, receiver, filter)

    @JvmStatic
    fun registerPipReceiverPlay(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        registerPipReceiver(context, receiver, filter)
}
