package h5

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * Watches HDMI audio plug events (android.media.action.HDMI_AUDIO_PLUG) while a player screen is
 * open. Plugging in an HDMI display closes the screen so the video isn't shown on it; [kind] 0 is
 * the player screens' receiver.
 */
class HdmiPlugReceiver(val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.media.action.HDMI_AUDIO_PLUG") return
        // 1 when a display is plugged in, 0 when unplugged.
        val state = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0)
        if (state == 1 && kind == 0 && context is Activity) {
            Toast.makeText(context, "Playback isn't available on an external display", Toast.LENGTH_SHORT).show()
            context.finish()
        }
    }
}
