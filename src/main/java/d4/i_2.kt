package d4

import android.content.Context
import network.PremiumIpNetworkWatcher

/** The premium IP network watcher under its short name: D() starts it and E() stops it. */
class i_2(context: Context, onNetworkChanged: () -> Any?) : PremiumIpNetworkWatcher(context, onNetworkChanged) {
    fun D() = start()

    fun E() = stop()
}
