/*
 * Turns each NetworkResult from the shorts screen's streams into changes on ShortsActivity:
 * bookmark, like and view-count updates on its adapter, replacing or appending feed pages, and the
 * login, subscription, OTP and loyalty flows. Each handler branches on Loading, Success and
 * NetworkError, and casts the result's data to the type that its stream carries. Save, like and
 * view-count updates apply only while the item at the event's position still has the event's item
 * id. Page results read the activity's isRefreshRequested and isLoadingMore flags to choose
 * between replacing and appending the list, and clear the flag they acted on.
 */
package app.shorts

import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import android.content.Intent
import app.loyalty.LoyaltyMode
import app.util.PreferencesHelper
import app.shorts2.ShortsPageResult
import app.ui2.MediaIntentHelper
import app.ui2.SnackbarHelper
import app.ui3.VpnDetectionSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import com.lorrovia.yatha.shorts.ShortsActivity

class ShortsResultObserver(private val activity: ShortsActivity) {

    /**
     * Loading does nothing. Success updates the bookmark and may show a snackbar. A network error
     * passes its message on but leaves the bookmark as it was.
     */
    fun onSaveResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> {}

            is NetworkResult.Success -> {
                val data = result.data as ShortsSaveEvent?
                if (data != null) {
                    val position = data.position
                    val item = activity.itemAt(position)
                    // The id check skips a stale update, for example when a refresh placed another
                    // item at this position while the request ran.
                    if (item != null && item.id == data.itemId) {
                        activity.shortsAdapter.updateBookmark(position, data.confirmedSavedState)
                    }
                }
                val saveEvent = result.data as ShortsSaveEvent?
                if (saveEvent != null) {
                    // The snackbar text comes from the event's message; when it is null or blank,
                    // no snackbar is shown.
                    val message = saveEvent.message
                    if (message != null) {
                        val text = if (!message.isBlank()) message else null
                        if (text != null) {
                            // The snackbar action opens the watch list
                            SnackbarHelper.showWithAction(activity, activity, text) {
                                // A new provider with the default kind is enough here, because
                                // openWatchList uses only the activity.
                                ShortsActionProvider(activity).openWatchList()
                            }
                        }
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                // A null message falls back to the network error string.
                val message = result.message ?: activity.getString(R.string.desc_network_error)
                com.bumptech.glide.f_2.H(activity, message)
            }
        }
    }

    /**
     * While loading, progress shows only for a refresh: the full-screen shimmer when that loader
     * is up, otherwise the swipe indicator. Loading more shows nothing here.
     */
    fun onPageResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> {
                if (activity.isRefreshRequested) {
                    if (activity.isShowingFullScreenLoader) {
                        activity.setLoadingShimmer(result.isLoading == true)
                    } else {
                        activity.binding.swipeRefreshLayout.isRefreshing = result.isLoading == true
                    }
                }
            }

            is NetworkResult.Success -> {
                // A success with null data changes nothing, not even the refresh or load-more
                // flags.
                val data = result.data as ShortsPageResult?
                if (data != null) {
                    val nextCursor = data.nextPageToken
                    val isLastPage = !data.hasMore
                    val items = data.items
                    // A refresh replaces the whole list. The players are released first, so none
                    // keeps a url from the old list; then the pager goes back to page 0 and the
                    // first item plays. An empty page empties the list.
                    if (activity.isRefreshRequested) {
                        activity.isRefreshRequested = false
                        activity.binding.swipeRefreshLayout.isRefreshing = false
                        if (activity.isShowingFullScreenLoader) {
                            activity.setLoadingShimmer(false)
                            activity.isShowingFullScreenLoader = false
                        }
                        activity.playerController.releaseAll()
                        activity.shortsAdapter.replaceItems(items)
                        activity.nextCursor = nextCursor
                        activity.isLastPage = isLastPage
                        // For example, an empty first page, or hasMore false, leaves canLoadMore
                        // false.
                        activity.canLoadMore = !items.isEmpty() && !isLastPage
                        activity.binding.viewPagerShorts.setCurrentItem(0, false)
                        activity.currentPosition = 0
                        activity.firstPageLoaded = true
                        activity.updateLoadMoreState()
                        activity.playFirstItem()
                    } else if (activity.isLoadingMore) {
                        activity.isLoadingMore = false
                        activity.shortsAdapter.appendItems(items)
                        activity.nextCursor = nextCursor
                        activity.isLastPage = isLastPage
                        // This looks at the adapter's whole list, not only the new page. So an
                        // empty appended page with hasMore true still leaves canLoadMore true.
                        activity.canLoadMore =
                            activity.shortsAdapter.items.size > 0 && !isLastPage
                        activity.updateLoadMoreState()
                        activity.preparePlayers(activity.currentPosition)
                    }
                    // This part runs for every page result, even when neither flag was set and the
                    // items were never applied.
                    val onLoaded = { activity.onPageLoaded(data) }
                    val onVpnSheetClosed = { activity.continueAfterVpnCheck(onLoaded) }
                    val vpnDetectionEnabled = data.vpnDetectionEnable == true
                    val vpnSetting = data.vpnDetectionSetting
                    // onLoaded runs at once when VPN detection is off, when the f_2.t check on the
                    // activity is false, or when the fragment manager has saved its state, because
                    // showing a fragment after that throws. Otherwise the sheet is shown, and
                    // closing it continues through continueAfterVpnCheck. A result that arrives
                    // while a sheet with this tag is open shows no second sheet and does not call
                    // onLoaded itself.
                    if (!vpnDetectionEnabled || !com.bumptech.glide.f_2.t(activity) ||
                        activity.supportFragmentManager.isStateSaved
                    ) {
                        onLoaded()
                    } else if (activity.supportFragmentManager.findFragmentByTag("VpnDetectionBottomSheet") == null) {
                        VpnDetectionSheet(
                            vpnSetting?.title ?: "",
                            vpnSetting?.message ?: "",
                            onVpnSheetClosed
                        ).show(activity.supportFragmentManager, "VpnDetectionBottomSheet")
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                // Clearing both flags means a later success is not applied as the answer to this
                // failed request.
                activity.isRefreshRequested = false
                activity.isLoadingMore = false
                activity.binding.swipeRefreshLayout.isRefreshing = false
                if (activity.isShowingFullScreenLoader) {
                    activity.setLoadingShimmer(false)
                    activity.isShowingFullScreenLoader = false
                }
                val message = result.message ?: activity.getString(R.string.desc_network_error)
                com.bumptech.glide.f_2.H(activity, message)
            }
        }
    }

    /**
     * On success the loader is hidden and the DTO decides the route. A normal-flow user goes to
     * login. Otherwise the customer response is saved as the user, and the register screen opens
     * only when saveUser returns true. A null response or DTO does nothing more.
     */
    fun onHeLoginResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success -> {
                activity.hideLoading()
                val response = result.data as HELoginResponse?
                if (response != null) {
                    val dto = response.data as HELoginDTO?
                    if (dto != null) {
                        if (dto.isNormalFlowUser) {
                            activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, true, 0, 0))
                        } else {
                            val customerResponse = dto.customerResponse
                            if (customerResponse != null) {
                                val userVO = dto.customerResponse!!
                                val preferences =
                                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                                if (PreferencesHelper.saveUser(userVO, preferences, "user", customerResponse)) {
                                    activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                } else {
                                    com.bumptech.glide.f_2.H(activity, response.message)
                                    "Old User".logInfoWithTag("MDA_LOG")
                                }
                            }
                        }
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                // An error that carries data leaves the loader showing.
                if (result.data == null) {
                    activity.hideLoading()
                }
            }

            is NetworkResult.Loading -> activity.showLoading()

            else -> activity.showError("Error!")
        }
    }

    /**
     * An error that still carries a response body goes through handleSubscriptionResponse, just
     * like a success. Only an error with no data clears pendingShort, hides the loader and shows
     * the failure dialog with the error's message.
     */
    fun onSubscriptionResult(response: NetworkResult<*>) {
        when (response) {
            is NetworkResult.Success -> {
                activity.handleSubscriptionResponse(response.data as SuccessResponse?)
            }

            is NetworkResult.NetworkError -> {
                if (response.data == null) {
                    activity.pendingShort = null
                    activity.hideLoading()
                    activity.showFailureDialog(response.message.toString(), "")
                } else {
                    activity.handleSubscriptionResponse(response.data as SuccessResponse?)
                }
            }

            is NetworkResult.Loading -> activity.showLoading()
        }
    }

    /**
     * Same shape as onSubscriptionResult, but for the OTP resend, and pendingShort is left as it
     * is.
     */
    fun onResendOtpResult(response: NetworkResult<*>) {
        when (response) {
            is NetworkResult.Success -> {
                activity.handleResendOtp(response.data as ResendOTPResponse?)
            }

            is NetworkResult.NetworkError -> {
                if (response.data == null) {
                    activity.hideLoading()
                    activity.showFailureDialog(response.message.toString(), "")
                } else {
                    activity.handleResendOtp(response.data as ResendOTPResponse?)
                }
            }

            is NetworkResult.Loading -> activity.showLoading()
        }
    }

    /**
     * Every outcome except Loading clears pendingShort, so it is used at most once. NORMAL mode
     * opens the short that was waiting for this check. Any other mode launches the loyalty screen
     * through loginLauncher. A failed response or a network error opens the balance screen.
     */
    fun onLoyaltyModeResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success -> {
                val loyaltyActivityModeResponse = result.data as LoyaltyActivityModeResponse?
                activity.hideLoading()
                if (loyaltyActivityModeResponse != null) {
                    if (loyaltyActivityModeResponse.isResponseSuccess()) {
                        val data = loyaltyActivityModeResponse.data as LoyaltyActivityDTO?
                        if (data != null) {
                            if (data.code == LoyaltyMode.NORMAL.type) {
                                // The short that was waiting wins over the one on screen. The one
                                // on screen is used only when nothing was pending.
                                val item = activity.pendingShort ?: activity.itemAt(activity.currentPosition)
                                activity.pendingShort = null
                                if (item != null) {
                                    // Tracking before opening sets the tracker's current key to
                                    // this item's key, such as "short:12:episode:3", or
                                    // "item:<id>" when the item has no shorts id.
                                    activity.itemKeyTracker.trackItem(item)
                                    activity.openShort(item)
                                }
                            } else {
                                activity.pendingShort = null
                                activity.loginLauncher.launch(Intent(activity, LoyaltyActivity::class.java))
                            }
                        }
                    } else {
                        activity.pendingShort = null
                        activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                        "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                activity.pendingShort = null
                activity.hideLoading()
                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
            }

            is NetworkResult.Loading -> activity.showLoading()

            else -> "Loyalty Mode Error".logErrorWithTag("APP_TAG")
        }
    }

    fun onLikeResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> {}

            is NetworkResult.Success -> {
                // On success the event's confirmed count and state are applied. On error, the
                // previous count and state are restored instead.
                val data = result.data as ShortsReactionEvent?
                if (data != null) {
                    val position = data.position
                    val item = activity.itemAt(position)
                    // Uses the same id check as saves, so a like result for a position that now
                    // holds another item is dropped.
                    if (item != null && item.id == data.itemId) {
                        val adapter = activity.shortsAdapter
                        val liked = data.confirmedLikedState
                        adapter.updateLike(position, data.confirmedLikeCount, liked)
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                val data = result.data as ShortsReactionEvent?
                if (data != null) {
                    val position = data.position
                    val item = activity.itemAt(position)
                    if (item != null && item.id == data.itemId) {
                        val adapter = activity.shortsAdapter
                        val liked = data.previousIsLiked
                        adapter.updateLike(position, data.previousLikeCount, liked)
                    }
                }
                // The rollback above happens before the message is passed on, and only if the
                // error carries its event.
                val message = result.message ?: activity.getString(R.string.desc_network_error)
                com.bumptech.glide.f_2.H(activity, message)
            }
        }
    }

    /**
     * Errors and Loading leave the view count text as it was.
     */
    fun onWatchHistoryResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success -> {
                val data = result.data as ShortsWatchEvent?
                if (data != null) {
                    val viewCountText = data.confirmedViewCountText
                    val position = data.position
                    // The range check comes first, so getItem is called only for a position inside
                    // the list. A blank confirmed text never replaces the shown one.
                    if (position >= 0 && position < activity.shortsAdapter.items.size &&
                        activity.shortsAdapter.getItem(position).id == data.itemId &&
                        !viewCountText.isBlank()
                    ) {
                        activity.shortsAdapter.updateViewCountText(position, viewCountText)
                    }
                }
            }

            is NetworkResult.Loading, is NetworkResult.NetworkError -> {}
        }
    }

    /**
     * On success the adapter's pending item is dropped. If no video is left at the current
     * position, all three players pause and the two neighbours are released. Errors leave the list
     * as it was.
     */
    fun onRemoveResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> {}

            is NetworkResult.Success -> {
                activity.shortsAdapter.removePendingItem()
                if (!activity.hasVideoAt(activity.currentPosition)) {
                    activity.playerController.prepareAll()
                    activity.playerController.releaseSecondary()
                }
                val size = activity.shortsAdapter.items.size
                val currentPosition = activity.currentPosition
                if (currentPosition >= 0 && currentPosition < size) {
                    // This is posted to the pager's queue, so it runs after the current work. The
                    // block reads currentPosition again when it runs, not the value checked here.
                    activity.binding.viewPagerShorts.post { activity.preparePlayers(activity.currentPosition) }
                }
            }

            is NetworkResult.NetworkError -> {}
        }
    }
}
