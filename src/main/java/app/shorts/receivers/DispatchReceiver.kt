package app.shorts.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.broadcast.PipBroadcastManager
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.google.android.gms.internal.measurement.zzqp
import common.ConnectionTypeTracker
import common.TelephonyCallbackHandler
import common.Util
import events.BroadcastEvent
import handlers.ShortsDispatchHandler
import logging.AppLogger
import mb.d0_2
import mb.i1_2
import mb.k1_2
import mb.t0_2
import app.pager.DispatchRunnable
import trackers.BatteryLevelTracker
import trackers.BatteryStateTracker
import trackers.ChargingTracker
import trackers.StorageTracker

/**
 * kind selects the target type and the branch in onReceive. A target that does not match its kind
 * throws ClassCastException on the cast.
 */
class DispatchReceiver(
    val target: Any,
    val kind: Int
) : BroadcastReceiver() {


    /**
     * The one-argument constructor always uses kind 9.
     */
    constructor(it: k1_2) : this(it, 9)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (this.kind) {

            9 -> run {
                val mc: k1_2 = this.target as k1_2
                // A null intent or a null action is logged and dropped.
                if (intent == null) {
                    val f: t0_2 = mc.f
                    k1_2.l(f)
                    f.t.a("App receiver called with null intent")
                    return
                }
                val action: String? = intent.action
                if (action == null) {
                    val f2: t0_2 = mc.f
                    k1_2.l(f2)
                    f2.t.a("App receiver called with null action")
                    return
                }
                when (action) {
                    "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                        val f3: t0_2 = mc.f
                        k1_2.l(f3)
                        f3.y.a("[sgtm] App Receiver notified batches are available")
                        val queue: i1_2 = mc.g
                        k1_2.l(queue)
                        // The work is queued with H rather than run inside onReceive. This
                        // runnable gets the receiver, while the triggers runnable gets mc.
                        queue.H(DispatchRunnable(this, 21))
                        return
                    }
                    "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                        zzqp.zza()
                        // When mc.d.I(null, d0_2.Q0) is false, the triggers broadcast is dropped
                        // without a log line.
                        if (!mc.d.I(null, d0_2.Q0)) return
                        val f5: t0_2 = mc.f
                        k1_2.l(f5)
                        f5.y.a("App receiver notified triggers are available")
                        val queue2: i1_2 = mc.g
                        k1_2.l(queue2)
                        queue2.H(DispatchRunnable(mc, 22))
                        return
                    }
                    else -> {
                        val f6: t0_2 = mc.f
                        k1_2.l(f6)
                        // An unknown action is only logged.
                        f6.t.a("App receiver called with unknown action")
                    }
                }
            }

            // A null ConnectivityManager gives 0, and so does a SecurityException from reading the
            // active network. A network that is absent or not connected gives 1, and an unlisted
            // transport gives 8.
            1 -> {
                val helper = this.target as ConnectionTypeTracker
                @Suppress("DEPRECATION")
                val netInfo =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                @Suppress("DEPRECATION")
                val newType = if (netInfo != null) {
                    try {
                        @Suppress("DEPRECATION")
                        val info = netInfo.activeNetworkInfo
                        if (info != null && info.isConnected) {
                            when (info.type) {
                                ConnectivityManager.TYPE_WIFI ->2
                                ConnectivityManager.TYPE_WIMAX->5
                                ConnectivityManager.TYPE_ETHERNET -> 7
                                ConnectivityManager.TYPE_MOBILE,
                                ConnectivityManager.TYPE_MOBILE_DUN,
                                ConnectivityManager.TYPE_MOBILE_HIPRI ->
                                    when (info.subtype) {
                                        TelephonyManager.NETWORK_TYPE_GPRS -> 3
                                        TelephonyManager.NETWORK_TYPE_EDGE->3
                                        TelephonyManager.NETWORK_TYPE_CDMA-> 4
                                        TelephonyManager.NETWORK_TYPE_1xRTT -> 4
                                        TelephonyManager.NETWORK_TYPE_IDEN-> 4
                                        TelephonyManager.NETWORK_TYPE_EVDO_0->4
                                        TelephonyManager.NETWORK_TYPE_UMTS->4
                                        TelephonyManager.NETWORK_TYPE_EVDO_A->4
                                        TelephonyManager.NETWORK_TYPE_HSDPA-> 4
                                        TelephonyManager.NETWORK_TYPE_HSUPA->4
                                        TelephonyManager.NETWORK_TYPE_HSPA->4
                                        TelephonyManager.NETWORK_TYPE_EVDO_B->4
                                        TelephonyManager.NETWORK_TYPE_EHRPD->4
                                        TelephonyManager.NETWORK_TYPE_HSPAP -> 4
                                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                        // IWLAN shares code 2 with Wi-Fi, and LTE shares code 5
                                        // with WiMAX.
                                        TelephonyManager.NETWORK_TYPE_IWLAN->2
                                        TelephonyManager.NETWORK_TYPE_LTE->5
                                        // NR gives 9 only when sdkInt is 29 or higher, otherwise
                                        // 0.
                                        TelephonyManager.NETWORK_TYPE_NR-> if (Util.sdkInt >= 29) 9 else 0
                                        else->6
                                    }
                                else -> 8
                            }
                        } else {
                            1
                        }
                    } catch (_: SecurityException) {
                        0
                    }
                } else {
                    0
                }
                // On API 31+ an LTE connection is refined through a telephony callback
                if (Util.sdkInt >= 31 && newType == 5) {
                    try {
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val cb = TelephonyCallbackHandler(helper)
                        tm.registerTelephonyCallback(context.mainExecutor, cb)
                        tm.unregisterTelephonyCallback(cb)
                    } catch (_: RuntimeException) {
                        ConnectionTypeTracker.update(
                            helper,
                            5
                        )
                    }
                } else ConnectionTypeTracker.update(helper, newType)
            }

            2 -> {
                val activity = this.target as MainActivity
                val action = intent?.action
                // Either PiP action switches the bottom navigation to home.
                if (action == "PIP_MODE_HOME_REQUESTED" || action == "PIP_MODE_ENTERED") {
                    activity.binding.bottomNavigation.selectedItemId = R.id.navigation_home
                }
            }

            3 -> {
                val activity = this.target as ShortsActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.refreshFeed()
                }
            }

            4 -> {
                val activity = this.target as ShortsDispatchHandler
                // This kind forwards every broadcast, whatever its action.
                activity.onBroadcastReceived()
            }

            5 -> {
                val activity = this.target as LoginActivity
                val action = intent?.action
                // A null action compares unequal here instead of throwing, and the match is
                // case-sensitive. The event is posted before the activity finishes.
                if (action.equals("LOGIN_EXIT", ignoreCase = false)) {
                    PipBroadcastManager.getInstance(activity).post(BroadcastEvent(1))
                    activity.finish()
                }
            }

            6 -> {
                val activity = this.target as ShortsCategoryDetailsActivity
                if (intent?.action == "LOGIN_EXIT") {
                    // On LOGIN_EXIT this screen opens ShortsActivity and then finishes itself.
                    // Kinds 8, 10, 11, 12 and the else branch do the same.
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            7 -> {
                val helper = this.target as BatteryStateTracker
                // trackerType 0 handles charging actions and 1 handles battery level. Any other
                // value handles storage. A null intent throws NullPointerException in every case.
                when (helper.trackerType) {
                    0 -> {
                        // A null action returns before anything is logged. Any other action is
                        // logged, but only the listed ones change state.
                        val action = intent!!.action ?: return
                        AppLogger.get().log(ChargingTracker.TAG, "Received $action")
                        when (action) {
                            Intent.ACTION_POWER_CONNECTED -> helper.setState(true)
                            Intent.ACTION_POWER_DISCONNECTED -> helper.setState(false)
                            "android.os.action.CHARGING" -> helper.setState(true)
                            "android.os.action.DISCHARGING" -> helper.setState(false)
                        }
                    }
                    1 -> {
                        intent!!.action?.let { AppLogger.get().log(BatteryLevelTracker.TAG, "Received $it") }
                        when (intent.action) {
                            Intent.ACTION_BATTERY_LOW -> helper.setState(false)
                            Intent.ACTION_BATTERY_OKAY -> helper.setState(true)
                        }
                    }
                    else -> {
                        intent!!.action?.let { AppLogger.get().log(StorageTracker.TAG, "Received $it") }
                        when (intent.action) {
                            Intent.ACTION_DEVICE_STORAGE_LOW -> helper.setState(false)
                            Intent.ACTION_DEVICE_STORAGE_OK -> helper.setState(true)
                        }
                    }
                }
            }

            8 -> {
                val activity = this.target as ShortDetailsActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            10 -> {
                val activity = this.target as ShortEpisodesActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            11 -> {
                val activity = this.target as ShortsPartnerActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            12 -> {
                val activity = this.target as ShortSearchedActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }

            0 -> {
                // The sticky broadcast replayed at registration is skipped, so only later
                // broadcasts reach onStateReceived.
                if (!isInitialStickyBroadcast) {
                    val dispatcher = this.target as ClickListener
                    val manager = BroadcastState.fromIntent(context, intent)
                    ClickListener.onStateReceived(dispatcher, manager)
                }
            }

            else -> {
                // Every kind not listed above, including negative values, lands here and is cast
                // to ShortsWatchListActivity.
                val activity = this.target as ShortsWatchListActivity
                if (intent?.action == "LOGIN_EXIT") {
                    activity.startActivity(Intent(activity, ShortsActivity::class.java))
                    activity.finish()
                }
            }
        }
    }

}
