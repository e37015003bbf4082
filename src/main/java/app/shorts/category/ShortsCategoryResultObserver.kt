/*
 * Observes results for ShortsCategoryDetailsActivity and applies them to the shorts adapter and
 * playback state. The kind picks the stream: 0 reactions, 1 saves, 2 watch counts, 3 search pages,
 * 4 the HE login response, and any other kind a boolean result. Each call first passes its value
 * to CategoryStreamAdapter.adapt. When that returns a pair, the pair's kind handles the value,
 * through a new observer if it differs from this one. Item updates apply only when the item at the
 * event's position still has the event's id, so results that arrive after the list has changed are
 * dropped.
 */
package app.shorts.category

import app.util.PreferencesHelper
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts.ShortsWatchEvent
import app.shorts2.ShortsSearchPageResult
import app.ui2.BaseActivity
import app.ui2.MediaIntentHelper
import app.ui3.RecentDeleteConfirmationSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Consolidated lambda(s) extracted from [ShortsCategoryDetailsActivity].
 */
internal class ShortsCategoryResultObserver(val activity: ShortsCategoryDetailsActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Event types from ShortsViewModel2 are turned into the NetworkResult of the kind that
        // handles them first.
        val adapted = CategoryStreamAdapter.adapt(p1)
        if (adapted != null) {
            // A pair is read as (kind, value). For example, a pair whose first is 3, given to a
            // kind 0 observer, is handled as a kind 3 observer would handle its second. A null
            // from adapt passes p1 through unchanged.
            return if (adapted.first == kind) invokeResult(adapted.second) else ShortsCategoryResultObserver(activity, adapted.first).invoke(adapted.second)
        }
        return invokeResult(p1)
    }

    private fun invokeResult(p1: Any?): Any? {
        val response: NetworkResult<*>
        when (kind) {
            2 -> {
                // Each branch casts to its stream's result type; a value of another type throws
                // ClassCastException.
                response = p1 as NetworkResult<ShortsWatchEvent>
                with(activity) {
                    when (response) {
                        is NetworkResult.Success -> {

                            // return@with leaves only the with block, and the method still returns
                            // Unit.
                            val watchEvent = response.data ?: return@with
                            val confirmedViewCountText = watchEvent.confirmedViewCountText
                            val position = watchEvent.position

                            // The view count text is applied only if the position is inside the
                            // list, the item there has the event's item id and the text is not
                            // blank; otherwise the event is dropped.
                            if (position in getShortsAdapter().items.indices &&
                                getShortsAdapter().getItem(position).id == watchEvent.itemId &&
                                confirmedViewCountText.isNotBlank()
                            ) {
                                getShortsAdapter().updateDescription(position, confirmedViewCountText)
                            }
                        }

                        is NetworkResult.NetworkError -> {}
                        is NetworkResult.Loading -> {}
                    }
                }
                return Unit
            }

            1 -> {
                response = p1 as NetworkResult<ShortsSaveEvent>
                with(activity) {
                    when (response) {
                        is NetworkResult.Success -> {
                            // The server's confirmedSavedState replaces the bookmark state the
                            // adapter currently shows.
                            response.data?.let { saveEvent ->
                                val item = getItemAt(saveEvent.position)
                                if (item != null && item.id == saveEvent.itemId) {
                                    getShortsAdapter().updateBookmark(
                                        saveEvent.position,
                                        saveEvent.confirmedSavedState
                                    )
                                }
                            }
                            // The message is shown even when the id check above failed. A
                            // non-blank message gets a custom toast whose action opens
                            // MyWatchListsActivity through provider kind 6.
                            response.data?.let { saveEvent ->
                                val msg =
                                    saveEvent.message?.takeIf { it.isNotBlank() }
                                msg?.let {
                                    showCustomToast(
                                        it,
                                    ) {
                                        ShortsCategoryProvider(this, kind = 6).invoke()
                                    }
                                }
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            // The bookmark state is not reverted on a failed save; only the error
                            // message, or the generic network error string, is passed on.
                            com.bumptech.glide.f_2.H(
                                this,
                                response.message ?: getString(R.string.desc_network_error)
                            )
                        }

                        is NetworkResult.Loading -> {}
                    }
                }
                return Unit
            }

            0 -> {
                response = p1 as NetworkResult<ShortsReactionEvent>
                with(activity) {
                    when (response) {
                        is NetworkResult.Success -> {
                            response.data?.let { reactionResult ->
                                val item = getItemAt(reactionResult.position)

                                // Guard: only update if item still belongs to the same position
                                if (item != null && item.id == reactionResult.itemId) {
                                    getShortsAdapter().updateLikes(
                                        position = reactionResult.position,
                                        likeCount = reactionResult.confirmedLikeCount,
                                        isLiked = reactionResult.confirmedLikedState
                                    )
                                }
                            }
                        }

                        is NetworkResult.Loading -> {
                        }

                        is NetworkResult.NetworkError -> {
                            // Restore the previous like state
                            response.data?.let { reactionResult ->
                                val item = getItemAt(reactionResult.position)

                                // On failure the like count and liked state go back to the
                                // previous values carried in the event, under the same position
                                // and id check as on success.
                                if (item != null && item.id == reactionResult.itemId) {
                                    getShortsAdapter().updateLikes(
                                        position = reactionResult.position,
                                        likeCount = reactionResult.previousLikeCount,
                                        isLiked = reactionResult.previousIsLiked
                                    )
                                }
                            }

                            com.bumptech.glide.f_2.H(
                                this,
                                response.message ?: getString(R.string.desc_network_error)
                            )
                        }
                    }
                }
                return Unit
            }

            3 -> {
                response = p1 as NetworkResult<ShortsSearchPageResult>
                with(activity) {
                    when (response) {
                        is NetworkResult.Loading -> {
                            if (loadInFlight) {
                                // The shimmer follows isLoading only while a fresh load is in
                                // flight, so loading a further page does not show it.
                                showLoadingShimmer(response.isLoading == true)
                            }
                        }

                        is NetworkResult.Success -> {
                            val data = response.data ?: return@with
                            val nextPage = data.nextPageNo
                            val hasMore = data.hasMore
                            val itemsToShow = data.items

                            // loadInFlight takes priority over pagingRequested. If neither is set
                            // the items are ignored, though the guest popup below can still
                            // appear.
                            when {
                                // ── Fresh feed load ───────────────────────────────────────────
                                loadInFlight -> {
                                    loadInFlight = false
                                    showLoadingShimmer(false)
                                    playerHelper.reset()

                                    getShortsAdapter().replaceItems(itemsToShow)
                                    // nextPageNo becomes the next start page and firstLoad stores
                                    // hasMore. autoAdvance is true only for a non-empty final
                                    // page, e.g. 5 items with hasMore false.
                                    startPage = nextPage
                                    firstLoad = hasMore
                                    autoAdvance =
                                        itemsToShow.isNotEmpty() && !hasMore

                                    // The pager jumps to page 0 without animation, and
                                    // pendingAutoStart is set before tryAutoStart is called.
                                    binding.viewPager.setCurrentItem(0, false)
                                    currentIndex = 0
                                    pendingAutoStart = true
                                    updateAdapterHighlight()
                                    tryAutoStart()
                                }

                                // ── Pagination ────────────────────────────────────────────────
                                pagingRequested -> {
                                    pagingRequested = false
                                    getShortsAdapter().appendItems(itemsToShow)
                                    startPage = nextPage
                                    firstLoad = hasMore
                                    autoAdvance =
                                        (getShortsAdapter().items.size > 0 && (!hasMore || itemsToShow.isEmpty()))
                                    updateAdapterHighlight()
                                    // Playback stays at currentIndex; only the items next to it
                                    // are prefetched.
                                    prefetchAdjacent(currentIndex)
                                }
                            }
                            val popupTitle = data.guestPopupMessageTitle
                            if (!popupTitle.isNullOrEmpty()) {
                                // A non-empty guestPopupMessageTitle shows a bottom sheet tagged
                                // GuestUserBottomSheet, whose delete action calls promptLogin
                                // through provider kind 7. A missing description falls back to
                                // "Body".
                                RecentDeleteConfirmationSheet(
                                    title = popupTitle,
                                    description = data.guestPopupMessageDescription ?: "Body",
                                    onDeleteClicked = ShortsCategoryProvider(this, 7)
                                ).show(supportFragmentManager, "GuestUserBottomSheet")
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            // Both flags are cleared, so a later result is treated as neither a
                            // fresh load nor a page and a new request can start.
                            loadInFlight = false
                            pagingRequested = false
                            showLoadingShimmer(false)
                            com.bumptech.glide.f_2.H(
                                this,
                                response.message ?: getString(R.string.desc_network_error)
                            )
                        }
                    }
                }
                return Unit
            }

            4 -> {
                response = p1 as NetworkResult<HELoginResponse>
                with(activity) {
                    // Normal-flow users go to login. Other users with a customerResponse go to
                    // registration when PreferencesHelper.saveObject returns true, and otherwise see the response
                    // message.
                    if (response is NetworkResult.Success<*>) {
                        // initViews() runs on every success, before the payload is examined.
                        initViews()
                        (response.data as HELoginResponse?)?.let { baseResponse ->
                            baseResponse.data?.let { heLogin ->
                                if (heLogin.isNormalFlowUser) {
                                    startActivity(
                                        MediaIntentHelper.createLoginIntent(
                                            this, null,
                                            true, true,
                                            0, 0
                                        )
                                    )
                                } else {
                                    if (heLogin.customerResponse != null) {
                                        // saveObject receives the preferences from getPreferences
                                        // and the customer response under the key "user"; only its
                                        // Boolean result picks the next step.
                                        val userJson =
                                            PreferencesHelper.saveObject(heLogin.customerResponse,
                                                PreferencesHelper.getPreferences(
                                                    appContext,
                                                    "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)"
                                                ), "user", heLogin.customerResponse)
                                        if (userJson) {
                                            startActivity(
                                                MediaIntentHelper.createRegisterIntent(
                                                    this
                                                )
                                            )
                                        } else {
                                            com.bumptech.glide.f_2.H(this, baseResponse.message)
                                            "Old User".logInfoWithTag("MDA_LOG")
                                        }
                                    }
                                }
                            }
                        }
                    } else if (response is NetworkResult.NetworkError<*>) {
                        // A network error restores the views only when it carries no data.
                        if (response.data == null) {
                            initViews()
                        }
                    } else if (response is NetworkResult.Loading<*>) {
                        initData()
                    } else {
                        // Any NetworkResult that is none of Success, NetworkError or Loading shows
                        // the "Error!" toast.
                        showToast("Error!")
                    }
                }
                return Unit
            }

            else -> {
                response = p1 as NetworkResult<Boolean>
                with(activity) {
                    when (response) {
                        is NetworkResult.Loading -> {}
                        is NetworkResult.Success -> {
                            // Every item is redrawn. If the current page can no longer play, its
                            // players are paused and released.
                            getShortsAdapter().notifyAllChanged()
                            if (!isPlayablePage(currentIndex)) {
                                playerHelper.pause()
                                playerHelper.releaseAll()
                            }
                            val shortsSize = getShortsAdapter().items.size
                            // The post is skipped when currentIndex is outside the list, e.g.
                            // index 3 with 3 items. Otherwise CoroutineContextHolder kind 2 runs
                            // later on the UI thread through the pager's post.
                            if (currentIndex in 0 until shortsSize) {
                                binding.viewPager.post(CoroutineContextHolder(this, 2))
                            }
                        }

                        is NetworkResult.NetworkError -> {
                        }
                    }
                }
                return Unit
            }
        }
    }
}
