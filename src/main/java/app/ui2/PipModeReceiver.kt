/*
 * Finishes the host when one broadcast action arrives. Selector 0 listens for PIP_MODE_CLOSE and
 * any other value for PIP_MODE_HOME_REQUESTED; other actions and null intents are ignored.
 */
package app.ui2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PipModeReceiver(
    private val host: ActivityHost,
    private val selector: Int,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        when (selector) {
            0 -> {
                if (intent?.action == "PIP_MODE_CLOSE") host.finish()
            }
            else -> {
                if (intent?.action == "PIP_MODE_HOME_REQUESTED") host.finish()
            }
        }
    }
}
