/*
 * Routes the connectivity events of one ConnectivityManager callback to many kinds of owner. The
 * integer kind fixed at construction picks the branch in each of onAvailable,
 * onCapabilitiesChanged and onLost, and most branches cast target to the type that branch expects.
 * A target of the wrong type for its kind fails with ClassCastException on the first event whose
 * branch casts it. Kinds 0 to 6 drive screens, 7 forwards to a receiver handler, 8 reports
 * constraint results to a CallbackHandler, 9 feeds a state tracker, and 10 posts runnables to the
 * main thread.
 */
package app.ui2

import com.bumptech.glide.logInfoWithTag
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.callbacks.DispatchRunnable
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.activities.SportLiveMatchActivity
import connectivity.ConnectivityReceiverHandler
import constraints.NetworkCapabilitiesState
import constraints.NetworkConstraintResult
import constraints.NetworkConstraintTag
import constraints.NetworkLostResult
import kotlinx.coroutines.launch
import app.api.call.CallbackHandler
import logging.LogManager
import notifier.NetworkStateRunnable
import app.tasks.CoroutineTask
import threading.MainThreadExecutor
import tracking.NetworkStateHelper
import tracking.NetworkStateTracker

/**
 * Network callback whose behaviour is chosen by [kind]; [target] is the object it reports to.
 */
class NetworkStateCallback(
    val target: Any,
    val kind: Int,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Fixes kind at 8, so a CallbackHandler target is served only by the constraint branches: a
     * capability change reports SATISFIED, a loss reports a NetworkLostResult, and availability
     * falls through to the superclass.
     */
    constructor(callback: CallbackHandler) : this(callback, 8)

    /**
     * Kinds 8 and 9, and any unlisted kind, fall through to the superclass here, so those owners
     * learn of connectivity only through capability changes or loss.
     */
    override fun onAvailable(
        network: Network,
    ) {
        when (kind) {
            0 -> {
                val i = AppLunchActivity.DEFAULT_FLAG
                val a = target as AppLunchActivity
                // The event is handed over with runOnUiThread because this callback may run off
                // the main thread; the DispatchRunnable built with 28 carries a status text, here
                // "available".
                a.runOnUiThread(DispatchRunnable(28, a, "available"))
            }
            1 -> {
                val a = target as BaseActivity
                // Availability only sets the flag and starts no work; the onLost branch for kind 1
                // clears it and also launches NetworkLostTask.
                a.isPending = true
            }
            // mask 3: default coroutine context and start
            2 -> {
                val a = target as LiveChannelDetailActivity
                // Each detail screen runs its reconnect work as a coroutine in its own scope; the
                // CoroutineTask number differs per screen (4 to 7), and kind 5 uses
                // SportDetailNetworkTask instead.
                a.launch { CoroutineTask(a, 4).invoke(this) }
            }
            3 -> {
                val a = target as MovieDetailActivity
                a.launch { CoroutineTask(a, 5).invoke(this) }
            }
            4 -> {
                val a = target as SeriesDetailActivity
                a.launch { CoroutineTask(a, 6).invoke(this) }
            }
            5 -> {
                val a = target as SportDetailActivity
                a.launch(block = SportDetailNetworkTask(a, null, 0))
            }
            6 -> {
                val a = target as SportLiveMatchActivity
                a.launch { CoroutineTask(a, 7).invoke(this) }
            }
            // Kind 7 makes the same notifyChanged call for availability, capability change and
            // loss, so the handler is not told which event occurred.
            7 -> ConnectivityReceiverHandler.notifyChanged(target as ConnectivityReceiverHandler)
            // Posts the runnable with true here, while onLost posts the same runnable type with
            // false.
            10 -> MainThreadExecutor.getHandler().post(NetworkStateRunnable(this, true))
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities,
    ) {
        when (kind) {
            0 -> {
                val i = AppLunchActivity.DEFAULT_FLAG
                val a = target as AppLunchActivity
                // Validation is reported true only when capabilities 12 and 16 are both present;
                // for example, a network that has 12 but not yet 16 yields
                // "capabilities_changed(reported_validated=false)".
                val capabilitiesStr = "capabilities_changed(reported_validated=" + (capabilities.hasCapability(12) && capabilities.hasCapability(16)) + ")"
                a.runOnUiThread(DispatchRunnable(28, a, capabilitiesStr))
            }
            7 -> ConnectivityReceiverHandler.notifyChanged(target as ConnectivityReceiverHandler)
            8 -> {
                // Any capability change counts as the constraint being met; the capabilities
                // themselves are never inspected.
                LogManager.getLogger().log(NetworkConstraintTag.TAG, "NetworkRequestConstraintController onCapabilitiesChanged callback")
                (target as CallbackHandler).invoke(NetworkConstraintResult.SATISFIED)
            }
            9 -> {
                LogManager.getLogger().log(NetworkStateHelper.TAG, "Network capabilities changed: $capabilities")
                val nw = target as NetworkStateTracker
                // From API 28 on, the state is built from the live capabilities 12, 16, the
                // negation of 11, and 18, in that order; older versions ignore the capabilities
                // and rebuild the state from the tracker's last state.
                val state =
                    if (Build.VERSION.SDK_INT >= 28) {
                        NetworkCapabilitiesState(
                            capabilities.hasCapability(12),
                            capabilities.hasCapability(16),
                            !capabilities.hasCapability(11),
                            capabilities.hasCapability(18),
                        )
                    } else {
                        NetworkStateHelper.fromState(nw.lastState)
                    }
                // update is called on every capability event, even when the derived state equals
                // the previous one.
                nw.update(state)
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    /**
     * Unlike the other two callbacks, unlisted kinds here, including 10, post to the main thread
     * instead of calling super.
     */
    override fun onLost(
        network: Network,
    ) {
        when (kind) {
            0 -> {
                val i = AppLunchActivity.DEFAULT_FLAG
                val a = target as AppLunchActivity
                a.runOnUiThread(DispatchRunnable(28, a, "lost"))
            }
            1 -> {
                val a = target as BaseActivity
                a.isPending = false
                // The pending flag is cleared before NetworkLostTask is launched, so the task
                // starts with the flag already false.
                a.launch(block = NetworkLostTask(a, null, 0))
            }
            // The detail screens only log a loss; their reconnect work is driven solely by
            // onAvailable.
            2 -> "NETWORK LOST".logInfoWithTag("APP_TAG")
            3 -> "NETWORK LOST".logInfoWithTag("APP_TAG")
            4 -> "NETWORK LOST".logInfoWithTag("APP_TAG")
            5 -> "Network Lost".logInfoWithTag("APP_TAG")
            6 -> "NETWORK LOST".logInfoWithTag("APP_TAG")
            7 -> ConnectivityReceiverHandler.notifyChanged(target as ConnectivityReceiverHandler)
            8 -> {
                // A loss is reported as a NetworkLostResult built with 7, in contrast to the
                // SATISFIED result sent on a capability change.
                LogManager.getLogger().log(NetworkConstraintTag.TAG, "NetworkRequestConstraintController onLost callback")
                (target as CallbackHandler).invoke(NetworkLostResult(7))
            }
            9 -> {
                LogManager.getLogger().log(NetworkStateHelper.TAG, "Network connection lost")
                val nw = target as NetworkStateTracker
                // On loss, the tracker receives the state derived from its own last state, the
                // same fallback used below API 28 in onCapabilitiesChanged.
                nw.update(NetworkStateHelper.fromState(nw.lastState))
            }
            else -> MainThreadExecutor.getHandler().post(NetworkStateRunnable(this, false))
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field. Its value 0 selects the AppLunchActivity branches,
         * not the 8 used by the CallbackHandler constructor.
         */
        @JvmField
        val KIND_DEFAULT = 0
    }
}
