/*
 * Turns network results for the watch-list shorts screen into adapter updates, player changes,
 * navigation and messages. Each instance is bound to one id. Its invoke casts the argument to a
 * NetworkResult and routes it to the handler for refreshed video URLs, reactions, paged search
 * results, header login, saves or, for any other id, access changes. The handlers share state
 * through the activity: the isLoading and isPaging flags decide whether a page replaces or extends
 * the list. Most item updates first check that the reported position still holds the reported item
 * id.
 */
package app.shorts3

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import app.shorts.ShortsItemRefresh
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts2.ShortsSearchPageResult
import app.ui2.BaseActivity
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.ui3.RecentDeleteConfirmationSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.bumptech.glide.f_2
import app.util.PreferencesHelper
import com.lorrovia.yatha.shorts.showCustomToast

class ShortsWatchListResultHandler(
    private val activity: ShortsWatchListActivity,
    private val id: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Any value that is not a NetworkResult throws a ClassCastException here.
        val result = value as NetworkResult<*>
        when (id) {
            0 -> onRefreshResult(result)
            1 -> onReactionResult(result)
            2 -> onPageResult(result)
            3 -> onHeaderLoginResult(result)
            4 -> onSaveResult(result)
            else -> onAccessResult(result)
        }
    }

    /** Applies a refreshed video URL to the item it was requested for. */
    private fun onRefreshResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success -> {
                val data = result.data as ShortsItemRefresh?
                if (data != null) {
                    val videoUrl = data.videoUrl
                    val position = data.position
                    // The result may arrive after the list has changed, so the URL is applied only
                    // when the position is still in range, still holds the same item id and the
                    // URL is not blank. For example, position 3 with itemId 42 is ignored if the
                    // list now has three items or if item 3 has another id.
                    if (position >= 0 && position < activity.getShortsAdapter().items.size &&
                        activity.getShortsAdapter().getItem(position).id == data.itemId &&
                        videoUrl.isNotBlank()
                    ) {
                        activity.getShortsAdapter().updateVideoUrl(position, videoUrl)
                    }
                }
            }

            is NetworkResult.Loading -> Unit

            is NetworkResult.NetworkError -> Unit
        }
    }

    /** Confirms the reaction on success and restores the previous state on failure. */
    private fun onReactionResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> Unit

            is NetworkResult.Success -> {
                val data = result.data as ShortsReactionEvent?
                if (data != null) {
                    val position = data.position
                    val item = activity.getItemAt(position)
                    if (item != null && item.id == data.itemId) {
                        val adapter = activity.getShortsAdapter()
                        val reacted = data.reacted
                        // Writes the count and reacted state carried by the result to that item.
                        adapter.updateLike(position, data.reactionCount, reacted)
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                val data = result.data as ShortsReactionEvent?
                if (data != null) {
                    val position = data.position
                    val item = activity.getItemAt(position)
                    if (item != null && item.id == data.itemId) {
                        val adapter = activity.getShortsAdapter()
                        val previousReacted = data.previousReacted
                        // On failure the count and state from before the reaction are put back,
                        // using the same position and id check as on success.
                        adapter.updateLike(position, data.previousReactionCount, previousReacted)
                    }
                }
                // Falls back to the generic network error text when the result carries no message.
                val errorMessage =
                    result.message ?: activity.getString(R.string.desc_network_error)
                f_2.H(activity, errorMessage)
            }
        }
    }

    private fun onPageResult(result: NetworkResult<*>) {

        when (result) {

            is NetworkResult.Loading -> {
                // Loading updates change the indicator only during a first-page load, not while
                // paging.
                if (activity.isLoading) {
                    activity.setLoadingState(result.isLoading == true)
                }
            }

            is NetworkResult.Success -> {
                val data = result.data as ShortsSearchPageResult?
                if (data != null) {
                    val nextPageNo = data.nextPageNo
                    val hasMore = data.hasMore
                    val items = data.items

                    when {
                        // A first-page load replaces the list and restarts at item 0, and a paging
                        // load appends. If neither flag is set, the items are dropped, although
                        // the warning below can still be shown.
                        activity.isLoading -> {
                            activity.isLoading = false
                            activity.setLoadingState(false)

                            activity.getPlayerController().reset()
                            activity.getShortsAdapter().submitItems(items)

                            activity.currentPage = nextPageNo
                            activity.hasMore = hasMore
                            // Autoplay is on only for a nonempty list with no further pages. Five
                            // items with hasMore false turn it on, while five items with hasMore
                            // true, or zero items, leave it off.
                            activity.isAutoPlayEnabled = items.isNotEmpty() && !hasMore

                            activity.getBinding().viewPager.setCurrentItem(0, false)
                            activity.currentPosition = 0
                            activity.pendingFirstPlay = true

                            activity.updateAutoPlayFlag()
                            activity.autoStartFirstItem()
                        }

                        activity.isPaging -> {
                            activity.isPaging = false
                            activity.getShortsAdapter().appendItems(items)

                            activity.currentPage = nextPageNo
                            activity.hasMore = hasMore
                            // While paging, autoplay turns on when the adapter holds any items and
                            // either no pages remain or this page came back empty. For example, 20
                            // items plus an empty page enable it even if hasMore is still true.
                            activity.isAutoPlayEnabled =
                                activity.getShortsAdapter().items.size > 0 && (!hasMore || items.isEmpty())

                            activity.updateAutoPlayFlag()

                            val p = activity.currentPosition
                            val pc = activity.getPlayerController()
                            // Only neighbours that may be played are preloaded.
                            val previous = p - 1
                            // A neighbour outside the list, such as index -1 at position 0 or the
                            // index past the last item, is passed as null.
                            val previousUrl =
                                if (previous >= 0 && previous < activity.getShortsAdapter().items.size &&
                                    activity.isPlayableAt(previous)
                                ) activity.getShortsAdapter().getItem(previous).videoUrl
                                else null
                            val next = p + 1
                            pc.preloadNeighbours(
                                previousUrl,
                                if (next >= 0 && next < activity.getShortsAdapter().items.size &&
                                    activity.isPlayableAt(next)
                                ) activity.getShortsAdapter().getItem(next).videoUrl
                                else null,
                                ""
                            )
                        }
                    }

                    val warning = data.title
                    // A missing or empty title ends the handler here, so the sheet below appears
                    // only when the page result carries a title.
                    if (warning == null || warning.isEmpty()) return


                    // A null description falls back to a fixed body text.
                    val warningDescription = data.description ?: "Body"
                    val helpBottomSheet = RecentDeleteConfirmationSheet(
                        warning,
                        warningDescription,
                        ShortsWatchListFactory(activity, 6)
                    )
                    helpBottomSheet.show(activity.supportFragmentManager, "GuestUserBottomSheet")
                }
            }

            is NetworkResult.NetworkError -> {
                // Both flags are cleared on failure. The result receiver starts a new load only
                // while isLoading is false, so leaving it set would block later loads.
                activity.isLoading = false
                activity.isPaging = false
                activity.setLoadingState(false)

                val errorMessage =
                    result.message ?: activity.getString(R.string.desc_network_error)
                f_2.H(activity, errorMessage)
            }
        }
    }

    /** Routes a header-enrichment login to the login or the registration screen. */
    private fun onHeaderLoginResult(result: NetworkResult<*>) {
        if (result is NetworkResult.Success) {
            // The progress shown on Loading is hidden as soon as a success arrives, before the
            // payload is checked.
            activity.hideProgress()
            val data = result.data as HELoginResponse?
            if (data != null) {
                val loginData = data.data as HELoginDTO?
                if (loginData != null) {
                    // Users on the normal flow go to the login screen, and all other users have
                    // their customer data stored and go to registration.
                    if (loginData.isNormalFlowUser) {
                        activity.startActivity(
                            MediaIntentHelper.createLoginIntent(activity, null, true, true, 0, 0)
                        )
                    } else {
                        val customerResponse = loginData.customerResponse
                        if (customerResponse != null) {
                            val userVO: LoginVO = loginData.customerResponse
                            val preferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                            // Registration opens only when saveObject reports success.
                            if (PreferencesHelper.saveObject(userVO, preferences, "user", customerResponse)) {
                                activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                            } else {
                                f_2.H(activity, data.message)
                                "Old User".logInfoWithTag("MDA_LOG")
                            }
                        }
                    }
                }
            }
        } else if (result is NetworkResult.NetworkError) {
            // A network error hides the progress only when it carries no data.
            if (result.data == null) {
                activity.hideProgress()
            }
        } else if (result is NetworkResult.Loading) {
            activity.showProgress()
        } else {
            activity.showErrorMessage("Error!")
        }
    }

    /** Applies the saved state and shows the optional message with a link to the watch list. */
    private fun onSaveResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> Unit

            is NetworkResult.Success -> {
                val data = result.data as ShortsSaveEvent?
                if (data != null) {
                    val position = data.position
                    val item = activity.getItemAt(position)
                    if (item != null && item.id == data.itemId) {
                        // The saved flag is applied only if the position still holds the same
                        // item.
                        activity.getShortsAdapter().updateSaved(position, data.saved)
                    }
                }
                val saveData = result.data as ShortsSaveEvent?
                if (saveData != null) {
                    val message = saveData.message
                    if (message != null) {
                        // A blank message is treated like no message. A real one is shown in a
                        // toast whose action, factory id 8, opens the watch-list screen.
                        val text = if (message.isNotBlank()) message else null
                        if (text != null) {
                            BaseActivity.showCustomToast(activity, activity, text, ShortsWatchListFactory(activity, 8))
                        }
                    }
                }
            }

            is NetworkResult.NetworkError -> {
                val errorMessage =
                    result.message ?: activity.getString(R.string.desc_network_error)
                f_2.H(activity, errorMessage)
            }
        }
    }

    /** Rebinds the items after the access state changed and stops playback that is no longer allowed. */
    private fun onAccessResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Loading -> Unit

            is NetworkResult.Success -> {
                activity.getShortsAdapter().refreshItems()
                // Rebinding may take away access to the current item. If that item is no longer
                // playable, playback stops and all players are released.
                if (!activity.isPlayableAt(activity.currentPosition)) {
                    activity.getPlayerController().stop()
                    activity.getPlayerController().releaseAll()
                }
                val size = activity.getShortsAdapter().items.size
                val position = activity.currentPosition
                // The follow-up runnable is posted only for a valid position, so an empty list,
                // such as size 0 with position 0, skips it. Posting to the pager defers the
                // runnable until the UI thread reaches it in its queue, after this handler
                // returns.
                if (position >= 0 && position < size) {
                    activity.getBinding().viewPager.post(ShortsWatchListRunnable(activity, 1))
                }
            }

            is NetworkResult.NetworkError -> Unit
        }
    }
}
