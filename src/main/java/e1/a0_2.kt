/*
 * Routes each emitted value by the kind fixed at construction, paired with a target that the
 * branch casts to the type it expects. Most kinds copy a NetworkResult into a state holder on one
 * particular view model. Kind 0 triggers a reload on a j0_2, kind 1 stores a snapshot on a holder,
 * and kind 2 runs a one-shot TLS fallback on a BaseActivity. Kind and target must match: each
 * branch casts target unchecked, so a mismatch throws ClassCastException out of emit and into the
 * collecting flow.
 */
package e1

import com.bumptech.glide.logInfoWithTag

import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.base.NetworkResult
import app.home.RepositoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.shorts.category.ShortsCategoryViewModel
import app.tasks.CoroutineTask
import app.ui2.BaseActivity
import app.viewmodel.ContentRequestViewModel
import app.viewmodel.ContentViewModel2
import app.viewmodel.LastWatchViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.LogoutViewModel
import app.viewmodel.MovieShareViewModel
import app.viewmodel.OffersViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.PopupViewModel
import app.viewmodel.ProfileViewModel3
import app.viewmodel.ReferralViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.WalletViewModel

class a0_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The emitted value is ignored here; only the arrival of an emission matters.
            0 -> {
                val store = target as j0_2
                // Reload only while the cached state is not final
                if (store.h.e() !is t0_2) {
                    j0_2.f(store, true)
                }
            }

            1 -> {
                val snapshot = value as ef.j0_2
                val holder = target as ef.g1_2
                // The snapshot is assigned to the holder before the static call, so anything
                // reading holder.h during that call already sees this emission.
                holder.h = snapshot
                ef.g1_2.a(holder, snapshot.a.a, ef.c1_2.GENERAL)
            }

            2 -> {
                val attempts = (value as Number).toInt()
                val activity = target as BaseActivity
                // Zero or negative counts do nothing.
                if (attempts > 0) {
                    val fallbackState = activity.tlsFailureNotifier
                    val inProgress = fallbackState.inProgress
                    val requested = fallbackState.requested
                    // Claim the pending request exactly once
                    do {
                        // If no request is pending or one is already running, the collector
                        // returns at once. Otherwise the loop retries the swap until it wins.
                        // Example: two emissions race while requested is true. Only one
                        // compareAndSet succeeds. The other loops, finds requested false and
                        // returns.
                        if (!requested.get() || inProgress.get()) {
                            return
                        }
                    } while (!requested.compareAndSet(true, false))
                    inProgress.set(true)
                    // A null connectivityMonitor makes this comparison false, so a missing monitor
                    // takes the skip branch.
                    if (activity.connectivityMonitor?.isInternetValidated() == true) {
                        "TLS fallback triggered; calling checkVersionUpgradeStatus()".logInfoWithTag("TLS_FALLBACK")
                        val sharedViewModel = activity.sharedViewModel
                        val referralViewModel = sharedViewModel
                        referralViewModel.viewModelScope.launch {
                            // In this branch inProgress stays set after launching, so later
                            // emissions return early from the claim loop.
                            CoroutineTask(referralViewModel, 17)(this)
                        }
                    } else {
                        "TLS fallback skipped because internet is not validated".logInfoWithTag("TLS_FALLBACK")
                        // Both flags are cleared so a later request can be claimed again before
                        // the activity reports the network error.
                        val resetState = activity.tlsFailureNotifier
                        resetState.requested.set(false)
                        resetState.inProgress.set(false)
                        activity.onNetworkError()
                    }
                }
            }

            3 -> {
                // From here on, each branch casts the value to NetworkResult and stores it as the
                // latest state of its view model's holder.
                val result = value as NetworkResult<*>
                val viewModel = target as ShortsCategoryViewModel
                viewModel.loadState.value = result
            }

            4 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as RepositoryViewModel
                viewModel.events.value = result
            }

            5 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as SettingsViewModel
                viewModel.mutableState.value = result
            }

            6 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as ReferralViewModel
                viewModel.state.value = result
            }

            7 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as ContentRequestViewModel
                viewModel.state.value = result
            }

            8 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as LastWatchViewModel
                viewModel.lastWatchState.value = result
            }

            9 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as LogoutViewModel
                viewModel.logoutEventSource.value = result
            }

            10 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as ContentViewModel2
                viewModel.contentEvent.value = result
            }

            11 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as MovieShareViewModel
                viewModel.shareEvent.value = result
            }

            12 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as OtpViewModel
                viewModel.verifyState.value = result
            }

            13 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as WalletViewModel
                viewModel.state.value = result
            }

            14 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as ListViewModel
                viewModel.listEvent.value = result
            }

            15 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as PopupViewModel
                viewModel.popupState.value = result
            }

            16 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as StatusViewModel
                // Unlike the other branches, this uses LiveData.postValue. It may be called from
                // any thread and hands the value to the main thread later; several posts before
                // delivery collapse into the last one.
                viewModel.statusState.postValue(result)
            }

            17 -> {
                val result = value as NetworkResult<*>
                val viewModel = target as ProfileViewModel3
                viewModel.mutableState.value = result
            }

            else -> {
                // Any kind not matched above, including negative or larger numbers, lands here and
                // expects an OffersViewModel target.
                val result = value as NetworkResult<*>
                val viewModel = target as OffersViewModel
                viewModel.state.value = result
            }
        }
    }
}
