/*
 * Handles network results for the short-details screen, and the constructor's case number selects
 * the handler. Case 0 handles like reactions, 1 view counts, 2 a refresh of all pages, 3 page
 * loads, 4 a login response, and any other number bookmark saves. Per-item handlers apply an
 * update only if the item at the reported position still has the event's id, so stale results are
 * dropped. Page loads use the activity's hasLoadedInitial and isPaginating flags to choose between
 * replacing and appending items. After any successful page, a VPN prompt may be shown before the
 * load goes on.
 */
package app.shorts.details

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import app.callbacks2.DeferredActionFunction
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts.ShortsWatchEvent
import app.shorts2.ShortsPageResult
import app.ui2.BaseActivity
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.ui3.VpnDetectionSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.bumptech.glide.f_2
import app.util.PreferencesHelper

class ShortDetailsResultObserver(val activity: ShortDetailsActivity, val caseIndex: Int) :
    (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // Every caller must pass a NetworkResult, because anything else throws ClassCastException
        // before a case is chosen.
        val result = o as NetworkResult<*>
        return when (caseIndex) {
            0 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        val event = result.data as ShortsReactionEvent?
                        if (event != null) {
                            val currentPos = event.position
                            val currentItem = activity.getItemAt(currentPos)
                            // If the list was replaced or moved since the request, position 3
                            // might now hold another item; the id check then skips the update.
                            if (currentItem != null && currentItem.id == event.itemId) {
                                activity.getPagerAdapter().updateLikes(currentPos, event.confirmedLikeCount, event.confirmedLikedState)
                            }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> {
                        val failedEvent = result.data as ShortsReactionEvent?
                        if (failedEvent != null) {
                            val currentPos = failedEvent.position
                            val currentItem = activity.getItemAt(currentPos)
                            // On failure the like count and liked state go back to the values
                            // recorded before the request, again only when the same item is still
                            // at that position.
                            if (currentItem != null && currentItem.id == failedEvent.itemId) {
                                activity.getPagerAdapter()
                                    .updateLikes(currentPos, failedEvent.previousLikeCount, failedEvent.previousIsLiked)
                            }
                        }
                        // The server's message is shown if present; the generic network error
                        // string is used only when it is null.
                        f_2.H(
                            activity,
                            result.message
                                ?: activity.getString(R.string.desc_network_error)
                        )
                    }
                    is NetworkResult.Loading -> Unit
                }
                Unit
            }
            1 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        val event = result.data as ShortsWatchEvent?
                        if (event != null) {
                            val rawCount = event.confirmedViewCountText
                            val currentPos = event.position
                            // This checks the index against the adapter's own list before calling
                            // getItem. A blank count text leaves the description as it was.
                            if (currentPos in activity.getPagerAdapter().items.indices &&
                                activity.getPagerAdapter().getItem(currentPos).id == event.itemId && !rawCount.isBlank()
                            ) {
                                activity.getPagerAdapter().updateDescription(currentPos, rawCount)
                            }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> Unit
                    is NetworkResult.Loading -> Unit
                }
                Unit
            }
            2 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        activity.getPagerAdapter().notifyAllChanged()

                        // If the current position no longer holds an available item, all players
                        // are prepared again and the secondary one is released.
                        if (!activity.isItemAvailable(activity.currentPosition)) {
                            activity.playerManager.prepareAll()
                            activity.playerManager.releaseSecondary()
                        }

                        val count = activity.getPagerAdapter().items.size
                        val pos = activity.currentPosition
                        // The range excludes count, so with 5 items positions 0 to 4 post the
                        // follow-up and an empty list posts nothing. Posting runs it after the
                        // change notification already queued on the pager.
                        if (pos in 0..<count) {
                            activity.getBinding().shortsPager.post(CoroutineContextHolder(activity, 2))
                        }
                    }
                    is NetworkResult.NetworkError<*> -> Unit
                    is NetworkResult.Loading -> Unit
                }
                Unit
            }
            3 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        val response = result.data as ShortsPageResult?
                        if (response != null) {
                            val nextToken = response.nextPageToken
                            val hasMore = response.hasMore
                            val newItems = response.items
                            // The first successful load clears its flag and releases every player
                            // before replacing the list. It then resets the pager and the current
                            // position to 0 and starts the first item.
                            if (activity.hasLoadedInitial) {
                                activity.hasLoadedInitial = false
                                activity.setShimmerVisible(false)
                                activity.playerManager.releaseAll()
                                activity.getPagerAdapter().replaceItems(newItems)
                                activity.sourceId = nextToken
                                activity.canLoadMore = hasMore
                                // Auto-advance is on only when this one page is the whole list: it
                                // has items and no page follows.
                                activity.autoAdvanceEnabled = newItems.isNotEmpty() && !hasMore
                                activity.getBinding().shortsPager.setCurrentItem(0, false)
                                activity.currentPosition = 0
                                activity.pendingFirstItemPlay = true
                                activity.updateLoopState()
                                activity.autoPlayFirstItem()
                            } else if (activity.isPaginating) {
                                activity.isPaginating = false
                                activity.getPagerAdapter().appendItems(newItems)
                                activity.sourceId = nextToken
                                activity.canLoadMore = hasMore
                                // After an append, auto-advance turns on when no page follows or a
                                // page came back empty. For example, 20 items with hasMore true
                                // and 0 new items still turn it on.
                                activity.autoAdvanceEnabled = activity.getPagerAdapter().items.size > 0 && (!hasMore || newItems.isEmpty())
                                activity.updateLoopState()
                                activity.updateAdjacentInfo(activity.currentPosition)
                            }

                            val proceedWithLoad = DeferredActionFunction(8, activity, response)

                            val onAttempt = DeferredActionFunction(9, activity, proceedWithLoad)

                            // Ask about the VPN first when detection is enabled and one is active.
                            val vpnEnabled = response.vpnDetectionEnable == true
                            val vpnSetting = response.vpnDetectionSetting
                            // DialogFragment.show commits a transaction, which throws once the
                            // fragment manager has saved its state. In that case, and when
                            // detection is off, the load goes on without a prompt.
                            if (!vpnEnabled || !f_2.t(activity) || activity.getSupportFragmentManager().isStateSaved) {
                                proceedWithLoad()
                            } else if (activity.getSupportFragmentManager().findFragmentByTag("VpnDetectionBottomSheet") == null) {
                                VpnDetectionSheet(
                                    vpnSetting?.title ?: "",
                                    vpnSetting?.message ?: "",
                                    { onAttempt() }
                                ).show(activity.getSupportFragmentManager(), "VpnDetectionBottomSheet")
                            }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> {
                        // Both flags are cleared, so after a failure neither load path stays
                        // marked as in progress.
                        activity.hasLoadedInitial = false
                        activity.isPaginating = false
                        activity.setShimmerVisible(false)
                        f_2.H(
                            activity,
                            result.message
                                ?: activity.getString(R.string.desc_network_error)
                        )
                    }
                    is NetworkResult.Loading -> if (activity.hasLoadedInitial) {
                        activity.setShimmerVisible(result.isLoading == true)
                    }
                }
                Unit
            }
            4 -> {
                // A success rebuilds the views and then branches on isNormalFlowUser. Normal-flow
                // users are sent to the login screen. Other users have their customer stored under
                // the key "user" and go to registration only when the store reports success;
                // otherwise the response message is shown.
                if (result is NetworkResult.Success<*>) {
                    activity.initViews()
                    val response = result.data as HELoginResponse?
                    if (response != null) {
                        val authResponse = response.data as HELoginDTO?
                        if (authResponse != null) {
                            if (authResponse.isNormalFlowUser) {
                                activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, true, 0, 18))
                            } else {
                                val customer = authResponse.customerResponse
                                if (customer != null) {
                                    if (PreferencesHelper.putObject(
                                            authResponse.customerResponse,
                                            PreferencesHelper.getPreferences(
                                                appContext, "@Tom!@#Y@Th@",
                                                0, "getSharedPreferences(...)"
                                            ), "user", customer
                                        )
                                    ) {
                                        activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                    } else {
                                        f_2.H(activity, response.message)
                                        "Old User".logInfoWithTag("MDA_LOG")
                                    }
                                }
                            }
                        }
                    }
                } else if (result is NetworkResult.NetworkError<*>) {
                    // A network error with no data initialises the views again; one that carries
                    // data is ignored.
                    if (result.data == null) {
                        activity.initViews()
                    }
                } else if (result is NetworkResult.Loading) {
                    // A Loading result calls initData, not a progress indicator.
                    activity.initData()
                } else {
                    activity.showToast("Error!")
                }
                Unit
            }
            else -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // The saved state is applied only if the same item is still at the
                        // reported position; the message below is shown either way.
                        val event = result.data as ShortsSaveEvent?
                        if (event != null) {
                            val currentPos = event.position
                            val currentItem = activity.getItemAt(currentPos)
                            if (currentItem != null && currentItem.id == event.itemId) {
                                activity.getPagerAdapter().updateBookmark(currentPos, event.confirmedSavedState)
                            }
                        }
                        val msg = (result.data as ShortsSaveEvent?)?.message
                        // A non-blank message shows a custom toast whose action runs provider case
                        // 5. That case opens the watch lists screen with tab 4 preselected.
                        if (msg != null && !msg.isBlank()) {
                            with(activity) { showCustomToast(msg) { ShortDetailsProvider(activity, 5).invoke() } }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> {
                        // A failed save changes no bookmark state here and only shows the server
                        // message or the generic network error.
                        f_2.H(
                            activity,
                            result.message
                                ?: activity.getString(R.string.desc_network_error)
                        )
                    }
                    is NetworkResult.Loading -> Unit
                }
                Unit
            }
        }
    }
}
