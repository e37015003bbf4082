/*
 * Handles NetworkResult values for a shorts partner screen, with the type given at construction
 * picking one handler: view-count confirmation (3), like confirmation or rollback (2), bookmark
 * confirmation (1), a full refresh (0), first-page or next-page search results (4), and a login
 * response for any other value. Success payloads touch the activity's adapter only when the item
 * at the event's position still carries the event's item id, so results for items that moved are
 * dropped. Error messages fall back to a string resource and go to f_2.H. The numbered branches
 * throw NoWhenBranchMatchedException on result kinds they do not expect, while the login branch
 * shows a toast instead.
 */
package app.home


import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.shorts.profile.ShortsPartnerActivity

import app.ui2.BaseActivity
import com.lorrovia.yatha.shorts.showCustomToast
import app.ui2.MediaIntentHelper

import app.shorts.ShortsWatchEvent
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent

import app.shorts2.ShortsSearchPageResult

import app.ui3.RecentDeleteConfirmationSheet

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.f_2

import app.util.PreferencesHelper

/**
 * Observes the network results of [ShortsPartnerActivity]; [type] selects which request
 * the result belongs to.
 */
class ShortsPartnerResultObserver(
    @JvmField val activity: ShortsPartnerActivity,
    @JvmField val type: Int,
) : (Any?) -> Any? {
    /**
     * Returns Unit for every input; each data payload is cast to the type its branch expects, so a
     * payload of another type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val result = p1

        // type stays fixed for the observer's lifetime, so one instance handles results of only
        // one request kind.
        when (type) {
            3 -> {
                if (result is NetworkResult.Success<*>) {
                    val event = result.data as ShortsWatchEvent?
                    if (event != null
                    ) {
                        val confirmedViewText = event.confirmedViewCountText
                        val pos = event.position
                        // The bounds check runs before getItem, so a stale position cannot index
                        // past the list: with 5 items, position 5 is skipped; blank text is
                        // skipped so it never replaces an existing description.
                        if (pos >= 0 && pos < activity.adapter.items.size
                            && activity.adapter.getItem(pos).id == event.itemId
                            && !confirmedViewText.isBlank()
                        ) {
                            activity.adapter.updateDescription(pos, confirmedViewText)
                        }
                    }
                } else if (result !is NetworkResult.Loading<*> && result !is NetworkResult.NetworkError<*>) {
                    throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                if (result is NetworkResult.Success<*>) {
                    val event = result.data as ShortsReactionEvent?

                    if (event != null) {
                        val pos = event.position
                        // A null short or a different id means the list changed since the request
                        // was sent, so the confirmed like values are not applied.
                        val short = activity.getShortAt(pos)
                        if (short != null && short.id == event.itemId) {
                            activity.adapter.updateLikes(
                                pos,
                                event.confirmedLikeCount,
                                event.confirmedLikedState
                            )
                        }
                    }
                } else if (result is NetworkResult.NetworkError<*>) {
                    // Roll the like state back to what it was before the request
                    val event = result.data as ShortsReactionEvent?
                    if (event != null) {
                        // The error carries the counts from before the request, which are written
                        // back under the same position and id check.
                        val pos = event.position
                        val short = activity.getShortAt(pos)
                        if (short != null && short.id == event.itemId) {
                            activity.adapter.updateLikes(
                                pos,
                                event.previousLikeCount,
                                event.previousIsLiked
                            )
                        }
                    }
                    // The server message is used when present; otherwise the generic network error
                    // string is shown.
                    val msg = result.message ?: activity.getString(R.string.desc_network_error)
                    f_2.H(activity, msg)
                } else if (result !is NetworkResult.Loading<*>) {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                if (result is NetworkResult.Success<*>) {
                    val event = result.data as ShortsSaveEvent?

                    if (event != null) {
                        val pos = event.position
                        val short = activity.getShortAt(pos)
                        if (short != null && short.id == event.itemId) {
                            activity.adapter.updateBookmark(
                                pos,
                                event.confirmedSavedState
                            )
                        }
                    }

                    // Reads the same payload a second time for its message, which is shown only
                    // when it is neither null nor blank.
                    val event1 = result.data as ShortsSaveEvent?
                    if (event1 != null) {
                        val message = event1.message
                        val cleanMessage = if (message.isNullOrBlank()) null else message
                        cleanMessage?.let {
                            BaseActivity.showCustomToast(activity, activity, it, ShortsPartnerLazyProvider(activity, 7))
                        }
                    }
                } else if (result is NetworkResult.NetworkError<*>) {
                    val msg = result.message ?: activity.getString(R.string.desc_network_error)
                    f_2.H(activity, msg)
                } else if (result !is NetworkResult.Loading<*>) {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Success re-binds every row, then stops and clears the player when the current
            // position can no longer play.
            0 -> {
                if (result is NetworkResult.Success<*>) {
                    activity.adapter.notifyAllChanged()
                    if (!activity.isPlayable(activity.currentPosition)) {
                        activity.playerManager.stop()
                        activity.playerManager.clear()
                    }
                    val itemCount = activity.adapter.items.size
                    // The runnable is queued only while the position is inside the list: with 3
                    // items, position 3 posts nothing.
                    if (activity.currentPosition in 0 until itemCount) {
                        activity.binding.viewPager.post(ShortsPartnerRunnable(activity, 2))
                    }
                } else if (result !is NetworkResult.Loading<*> && result !is NetworkResult.NetworkError<*>) {
                    throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                if (result is NetworkResult.Success<*>) {
                    val data = result.data as ShortsSearchPageResult?
                    if (data != null) {
                        val nextPage = data.nextPageNo
                        val hasMore = data.hasMore
                        val items = data.items
                        // isInitialized marks the first load: items are replaced, the player is
                        // reset and the pager jumps to page 0 without animation.
                        if (activity.isInitialized) {
                            activity.isInitialized = false
                            activity.setShimmerVisible(false)
                            activity.playerManager.reset()
                            activity.adapter.replaceItems(items)
                            activity.pageNumber = nextPage
                            activity.hasMorePages = hasMore
                            // Autoplay is on only when this page has items and no further pages
                            // exist: 10 items with hasMore true gives false.
                            activity.autoPlayEnabled = items.isNotEmpty() && !hasMore
                            activity.binding.viewPager.setCurrentItem(0, false)
                            activity.currentPosition = 0
                            activity.firstVideoPlayPending = true
                            activity.updateCurrentPlayingIndex()
                            activity.autoStartFirstVideo()
                        } else if (activity.paginationRequested) {
                            activity.paginationRequested = false
                            activity.adapter.appendItems(items)
                            activity.pageNumber = nextPage
                            activity.hasMorePages = hasMore
                            // On an appended page autoplay is on when the list is non-empty and
                            // either paging has ended or this page was empty: 20 items, hasMore
                            // true and an empty page gives true.
                            activity.autoPlayEnabled =
                                activity.adapter.items.size > 0 && (!hasMore || items.isEmpty())
                            activity.updateCurrentPlayingIndex()
                            activity.prefetchNeighbors(activity.currentPosition)
                        }

                        // The popup appears whenever a title is present, on either path; a missing
                        // description becomes the literal text Body.
                        val popupTitle = data.guestPopupMessageTitle
                        if (!popupTitle.isNullOrEmpty()) {
                            val popupBody = data.guestPopupMessageDescription ?: "Body"
                            val bottomSheet = RecentDeleteConfirmationSheet(
                                popupTitle,
                                popupBody,
                                ShortsPartnerLazyProvider(activity, 5)
                            )
                            bottomSheet.show(activity.supportFragmentManager, "GuestUserBottomSheet")
                        }
                    }
                } else if (result is NetworkResult.NetworkError<*>) {
                    // Clearing both flags means a later success for this request is neither used
                    // as a first page nor appended.
                    activity.isInitialized = false
                    activity.paginationRequested = false
                    activity.setShimmerVisible(false)
                    val msg = result.message ?: activity.getString(R.string.desc_network_error)
                    f_2.H(activity, msg)
                } else if (result is NetworkResult.Loading<*>) {
                    // The shimmer follows loading only during the first load, and a null isLoading
                    // counts as false.
                    if (activity.isInitialized) {
                        activity.setShimmerVisible(result.isLoading == true)
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val result1 = result
                if (result1 is NetworkResult.Success<*>) {
                    // initViews runs before the payload is read, so it runs even when the response
                    // or its data is null.
                    activity.initViews()
                    val response = result1.data as HELoginResponse?
                    if (response != null) {
                        val dto = response.data as HELoginDTO?
                        if (dto != null) {
                            // Normal-flow users go to the login screen with the shorts flag; the
                            // stored customer is not touched on this path.
                            if (dto.isNormalFlowUser) {
                                activity.startActivity(app.ui2.IntentFactory.loginIntent(
                                    activity,
                                    isNormalFlow = true,
                                    fromShorts = true
                                ))
                            } else {
                                val customer = dto.customerResponse
                                if (customer != null) {
                                    // appContext is asserted non-null here; a true result from
                                    // saveUser opens registration, false shows the response
                                    // message and logs.
                                    val productSource = PreferencesHelper.saveUser(
                                        dto.customerResponse!!,
                                        PreferencesHelper.getPreferences(
                                            appContext!!,
                                            "@Tom!@#Y@Th@",
                                            0,
                                            "getSharedPreferences(...)"
                                        ),
                                        "user",
                                        customer
                                    )
                                    if (productSource) {
                                        activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                    } else {
                                        val msg = response.message
                                        f_2.H(activity, msg)
                                        "Old User".logInfoWithTag("MDA_LOG")
                                    }
                                }
                            }
                        }
                    }
                } else if (result1 is NetworkResult.NetworkError<*>) {
                    // On error the views are initialised only when the error carries no payload.
                    val hasData = result1.data != null
                    if (!hasData) {
                        activity.initViews()
                    }
                } else if (result1 is NetworkResult.Loading<*>) {
                    // Each Loading result calls initData, so repeated loading results call it
                    // again.
                    activity.initData()
                } else {
                    activity.showToast("Error!")
                }
            }
        }
        // The return value carries no information; callers get Unit whatever branch ran.
        return Unit
    }
}
