/*
 * Applies network results to the search screen's pager and state flags, with kind choosing how p1
 * is cast and handled. Kind 0 updates view-count text and kind 1 updates like counts, rolling back
 * on error. Kind 2 handles search pages, kind 3 a login response and kind 4 bookmarks. Any other
 * kind refreshes the whole pager. Search paging state lives on the activity: isSearching marks a
 * first-page request and isLoadingMore an append. Both flags decide which path a page takes, and
 * both are cleared on success or error. Every branch returns Unit.
 */
package shorts.search.callbacks

import com.lorrovia.yatha.shorts.*
import app.ui2.MediaIntentHelper

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import app.util.PreferencesHelper
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts.ShortsWatchEvent
import app.shorts2.ShortsSearchPageResult
import app.ui2.BaseActivity
import app.ui2.IntentFactory
import app.ui3.RecentDeleteConfirmationSheet
import com.bumptech.glide.f_2

// Observer for the search screen's network results; [kind] selects which result stream is handled.
class ShortSearchResultHandler(
    val activity: ShortSearchedActivity,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * The cast only checks the NetworkResult type argument at use, so each kind must be registered
     * on the stream that carries the matching payload.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val result = p1 as NetworkResult<ShortsWatchEvent>
            when (result) {
                is NetworkResult.Loading -> {
                    Unit
                }

                is NetworkResult.Success -> {
                    result.data?.let { data ->
                        val description = data.confirmedViewCountText
                        val position = data.position
                        // Both position and id are checked because the list may have been replaced
                        // since the request. If a new search put a different item at position 3,
                        // the id differs and the stale count is dropped. Blank text is also
                        // ignored.
                        if (position in activity.pagerAdapter.items.indices
                            && activity.pagerAdapter.getItem(position).id == data.itemId
                            && !description.isBlank()
                        ) {
                            activity.pagerAdapter.updateDescription(position, description)
                        }
                    }
                    Unit
                }

                is NetworkResult.NetworkError -> {
                    Unit
                }
            }
        }

        1 -> {
            val result = p1 as NetworkResult<ShortsReactionEvent>
            when (result) {
                is NetworkResult.Loading -> {
                    Unit
                }

                is NetworkResult.Success -> {
                    result.data?.let { data ->
                        val position = data.position
                        val item = activity.getItemAt(position)
                        // Same stale-result guard as kind 0: the like state is applied only if the
                        // same item is still at that position.
                        if (item != null && item.id == data.itemId) {
                            activity.pagerAdapter.updateLikes(
                                position,
                                data.confirmedLikeCount,
                                data.confirmedLikedState
                            )
                        }
                    }
                    Unit
                }

                is NetworkResult.NetworkError<*> -> {
                    // On failure the error carries the event, and the counts from before the
                    // optimistic change are restored for that item.
                    val errorEvent = result.data as ShortsReactionEvent?
                    if (errorEvent != null) {
                        val position = errorEvent.position
                        val item = activity.getItemAt(position)
                        if (item != null && item.id == errorEvent.itemId) {
                            activity.pagerAdapter.updateLikes(
                                position,
                                errorEvent.previousLikeCount,
                                errorEvent.previousIsLiked
                            )
                        }
                    }
                    // The server message is used when present; otherwise a generic network-error
                    // string is passed to f_2.H.
                    val errorMessage = result.message ?: activity.getString(R.string.desc_network_error)
                    f_2.H(activity, errorMessage)
                    Unit
                }
            }
        }

        2 -> {
            val result = p1 as NetworkResult<ShortsSearchPageResult>
            when (result) {
                is NetworkResult.Loading -> {
                    // The loading indicator follows only a first-page search; load-more requests
                    // do not toggle it here.
                    if (activity.isSearching) {
                        activity.setLoading(result.isLoading == true)
                    }
                    Unit
                }

                is NetworkResult.Success -> {
                    result.data?.let { data ->
                        val seed = data.seed
                        val nextPageNo = data.nextPageNo
                        val hasMore = data.hasMore
                        val items = data.items
                        // A pending search replaces the list, while a pending load-more appends to
                        // it. If neither flag is set, the page is dropped and only the guest popup
                        // below can still show.
                        if (activity.isSearching) {
                            activity.isSearching = false
                            activity.setLoading(false)
                            // Players are released before replaceItems, so none stays bound to an
                            // item from the old list.
                            activity.playerController.releaseAll()
                            activity.pagerAdapter.replaceItems(items)
                            activity.nextPageNo = nextPageNo
                            activity.cursorId = seed
                            activity.hasMore = hasMore
                            // The flag becomes true only when results exist and no more pages
                            // follow. With 10 items and hasMore false it is true; with 0 items it
                            // is false.
                            val isEndOfFeed = items.isNotEmpty() && !hasMore
                            activity.isAutoPlayEnabled = isEndOfFeed
                            ("refresh success items=" + items.size + " dataHasMore=" + hasMore + " nextPageNo=" + nextPageNo + " hasMore=" + activity.hasMore + " isEndOfFeedReached=" + activity.isAutoPlayEnabled).logInfoWithTag("SHORT_SEARCH_HAS_MORE")
                            // The pager jumps to 0 without animation. pendingInitialScroll is set
                            // before scrollToFirstIfPending, which needs the flag to act.
                            activity.binding.pager.setCurrentItem(0, false)
                            activity.currentPosition = 0
                            activity.pendingInitialScroll = true
                            activity.updateAutoPlay()
                            activity.scrollToFirstIfPending()
                        } else if (activity.isLoadingMore) {
                            activity.isLoadingMore = false
                            activity.pagerAdapter.appendItems(items)
                            activity.nextPageNo = nextPageNo
                            activity.cursorId = seed
                            activity.hasMore = hasMore
                            // Counts the whole list, not just this page. With 20 items held and an
                            // empty page, the value is true even if hasMore is still true.
                            val isEndOfFeed =
                                activity.pagerAdapter.items.size > 0 && (!hasMore || items.isEmpty())
                            activity.isAutoPlayEnabled = isEndOfFeed
                            ("loadMore success receivedItems=" + items.size + " totalItems=" + activity.pagerAdapter.items.size + " dataHasMore=" + hasMore + " nextPageNo=" + nextPageNo + " hasMore=" + activity.hasMore + " isEndOfFeedReached=" + activity.isAutoPlayEnabled).logInfoWithTag("SHORT_SEARCH_HAS_MORE")
                            activity.updateAutoPlay()
                            // Neighbours of the current position are prefetched because the newly
                            // appended items may now be adjacent to it.
                            activity.prefetchAdjacent(activity.currentPosition)
                        }
                        // The guest popup can follow either path. An empty title skips it, and a
                        // missing body falls back to "Body". Its action is supplier kind 7, which
                        // calls handleUnauthorized.
                        val title = data.guestPopupMessageTitle
                        if (title != null && title.length > 0) {
                            val body = data.guestPopupMessageDescription ?: "Body"
                            RecentDeleteConfirmationSheet(
                                title,
                                body,
                                ShortSearchedSupplier(activity, 7)
                            ).show(activity.getSupportFragmentManager(), "GuestUserBottomSheet")
                        }
                    }
                    Unit
                }

                is NetworkResult.NetworkError<*> -> {
                    // Both flags are cleared so a later search or load-more can start again; the
                    // guard in ShortSearchActivityResultCallback depends on isSearching being
                    // false.
                    activity.isSearching = false
                    activity.isLoadingMore = false
                    activity.setLoading(false)
                    val message = result.message ?: activity.getString(R.string.desc_network_error)
                    f_2.H(activity, message)
                    Unit
                }
            }
        }

        3 -> {
            val result = p1 as NetworkResult<HELoginResponse>
            if (result is NetworkResult.Success) {
                // initViews runs on any success, before the payload is inspected.
                activity.initViews()
                val data = result.data
                if (data != null) {
                    val responseData = data.data
                    responseData?.let { dto ->
                        if (dto.isNormalFlowUser) {
                            activity.startActivity(
                                MediaIntentHelper.createLoginIntent(
                                    activity,
                                    null,
                                    true,
                                    true,
                                    0,
                                    18
                                )
                            )
                        } else {
                            val customerResponse = dto.customerResponse
                            if (customerResponse != null) {
                                // The preferences file is opened with mode 0 (MODE_PRIVATE). The
                                // register screen opens only when saveUser returns true. Otherwise
                                // the response message is shown and logged.
                                if (PreferencesHelper.saveUser(
                                        dto.customerResponse,
                                        appContext!!.getSharedPreferences(
                                            "@Tom!@#Y@Th@",
                                            0
                                        ),
                                        "user",
                                        customerResponse
                                    )
                                ) {
                                    activity.startActivity(
                                        MediaIntentHelper.createRegisterIntent(
                                            activity
                                        )
                                    )
                                } else {
                                    f_2.H(activity, data.message)
                                    "Old User".logInfoWithTag("MDA_LOG")
                                }
                            }
                        }
                    }
                }
            } else if (result is NetworkResult.NetworkError) {
                // An error that carries no data still rebuilds the views; an error with data
                // leaves the screen as it is.
                if (result.data == null) {
                    activity.initViews()
                }
            } else if (result is NetworkResult.Loading) {
                // The Loading state is what triggers initData here.
                activity.initData()
            } else {
                activity.showToast("Error!")
            }
            Unit
        }

        4 -> {
            val result = p1 as NetworkResult<ShortsSaveEvent>
            when (result) {
                is NetworkResult.Loading -> {
                    Unit
                }

                is NetworkResult.Success -> {
                    result.data?.let { data ->
                        val position = data.position
                        val item = activity.getItemAt(position)
                        if (item != null && item.id == data.itemId) {
                            // Same id-and-position guard as the other kinds; the saved state
                            // confirmed by the server is written to that item.
                            activity.pagerAdapter.updateBookmark(position, data.confirmedSavedState)
                        }
                    }
                    val saveEvent = result.data
                    if (saveEvent != null) {
                        val message = saveEvent.message
                        if (message != null) {
                            // A blank message is treated as none, so no toast appears. The toast
                            // action is supplier kind 6, which opens the watch-lists screen on tab
                            // 4.
                            val finalMessage = if (message.isBlank()) null else message
                            if (finalMessage != null) {
                                BaseActivity.showCustomToast(
                                    activity,
                                    activity,
                                    finalMessage,
                                    ShortSearchedSupplier(activity, 6)
                                )
                            }
                        }
                    }
                    Unit
                }

                is NetworkResult.NetworkError<*> -> {
                    val errorMessage = result.message ?: activity.getString(R.string.desc_network_error)
                    f_2.H(activity, errorMessage)
                    Unit
                }
            }
        }

        else -> {
            val result = p1 as NetworkResult<*>
            when (result) {
                is NetworkResult.Loading -> {
                    Unit
                }

                is NetworkResult.Success -> {
                    // Any success in this fallback kind rebinds every pager item, whatever the
                    // payload type.
                    activity.pagerAdapter.notifyAllChanged()
                    // When currentPosition no longer points into the list, players are prepared
                    // and then the secondary ones released, the same pairing used before a new
                    // search.
                    if (!activity.isValidPosition(activity.currentPosition)) {
                        activity.playerController.prepareAll()
                        activity.playerController.releaseSecondary()
                    }
                    val size = activity.pagerAdapter.items.size
                    val currentPos = activity.currentPosition
                    // The bounds check is repeated against the refreshed list size. Posting to the
                    // pager queues CoroutineContextHolder(activity, 1) to run after the current
                    // message instead of inside the notify.
                    if (currentPos >= 0 && currentPos < size) {
                        activity.binding.pager.post(
                            CoroutineContextHolder(
                                activity,
                                1
                            )
                        )
                    }
                    Unit
                }

                is NetworkResult.NetworkError<*> -> {
                    Unit
                }
            }
        }
    }
}
