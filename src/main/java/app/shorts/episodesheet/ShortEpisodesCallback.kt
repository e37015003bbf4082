/*
 * Applies results fed back to ShortEpisodesActivity, picking a branch by kind and updating the
 * activity's paging, pager and adapter state. Kind 0 applies an episode page as a fresh load or an
 * append, depending on whether isLoading or isLoadingMore is set. Kind 4 copies pendingEndPosition
 * (set by ShortEpisodesBridge) into pendingStartPosition and restarts loading, and kind 0 then
 * consumes it. Kind 2 rebinds every row; kinds 3, 6 and the default write confirmed bookmark,
 * view-count and like values only if the reported position still holds that item. Kind 1 routes a
 * login response; kind 5 tracks the played item and sets the activity result.
 */
package app.shorts.episodesheet

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import android.app.Activity
import android.content.Intent
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts.ShortsWatchEvent
import app.shorts2.ShortEpisodesSheetData
import app.shorts2.ShortEpisodesSheetSegment
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsSearchPageResult
import app.ui2.BaseActivity
import app.ui2.MediaIntentHelper
import app.ui3.RecentDeleteConfirmationSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.bumptech.glide.f_2
import app.util.PreferencesHelper
import com.lorrovia.yatha.shorts.showCustomToast

class ShortEpisodesCallback(
    val kind: Int,
    val activity: ShortEpisodesActivity,
) : Function1<Any?, Unit> {
  override fun invoke(p: Any?) {
    when (kind) {
      0 -> {
        val result = p as NetworkResult<*>
        // Loading only toggles the shimmer during a fresh load; during an append it is ignored.
        if (result is NetworkResult.Loading) {
          if (activity.isLoading) {
            activity.setShimmerVisible(result.isLoading == true)
          }
        } else if (result is NetworkResult.Success) {
          // A null page body skips every update, including the guest popup below.
          val data = result.data as ShortsSearchPageResult?
          data?.let { pageResult ->
            val nextPageNo = pageResult.nextPageNo
                val newSheetData = pageResult.episodeSheetData
                val hasMore = pageResult.hasMore
                val items = pageResult.items
                // isLoading marks a first or refreshed load, so the adapter's rows are replaced
                // rather than extended.
                if (activity.isLoading) {
                  activity.lastHandledPosition = null
                  activity.episodesSheetData = newSheetData
                  activity.selectedEpisodeNumber = pageResult.currentPageNo ?: 1
                  activity.isLoading = false
                  activity.setShimmerVisible(false)
                  if (activity.isRefreshing) {
                    activity.isRefreshing = false
                  }
                  // The player is reset before the rows are swapped, so playback state from the
                  // old list is cleared first.
                  activity.playerManager.reset()
                  activity.episodesAdapter.replaceItems(items)
                  activity.pendingEpisodeId = nextPageNo
                  activity.canLoadMore = hasMore
                  // True only when this page has rows and the server reports no further page.
                  activity.hasMoreEpisodes = items.isNotEmpty() && !hasMore

                  // Read once and cleared at once, so a later load does not reuse the same start
                  // position.
                  val startPos = activity.pendingStartPosition
                  activity.pendingStartPosition = null
                  // Clamped to the last row: a start of 7 with 5 rows gives 4; with no rows it
                  // stays null and the pager goes to 0.
                  val targetPos = startPos?.takeIf {
                    activity.episodesAdapter.items.size > 0
                  }?.coerceAtMost(activity.episodesAdapter.items.size - 1)

                  // Jump to the page without the slide animation.
                  if (targetPos != null) {
                    activity.binding.shortsPager.setCurrentItem(targetPos, false)
                    activity.currentPosition = targetPos
                  } else {
                    activity.binding.shortsPager.setCurrentItem(0, false)
                    activity.currentPosition = 0
                  }
                  // Set on every fresh load; the branches below call scrollToPendingEpisode in
                  // each case except the one handed to selectEpisodeSheetItem.
                  activity.pendingScrollToEpisode = true

                  // An explicit start position takes precedence over the saved episode id.
                  if (targetPos != null) {
                    activity.updateHighlightedItem()
                    activity.scrollToPendingEpisode()
                  } else {
                    // Restore the saved episode, or open the sheet entry that holds it.
                    val savedId = activity.savedPosition
                    if (savedId != null) {
                      // Cleared before the lookup, so the saved id is tried only once even when no
                      // row matches it.
                      activity.savedPosition = null
                      // Rows are matched by shortsEpisodeId, not by item id; the first match wins.
                      val idx = (0 until activity.episodesAdapter.items.size).firstOrNull { i ->
                        activity.episodesAdapter.getItem(i).shortsEpisodeId == savedId
                      }
                      if (idx != null) {
                        activity.binding.shortsPager.setCurrentItem(idx, false)
                        activity.currentPosition = idx
                        activity.updateHighlightedItem()
                        activity.scrollToPendingEpisode()
                      } else {
                        // Not among the loaded rows: search the sheet segments in order and pass
                        // the first matching entry's pageNo and item id to selectEpisodeSheetItem.
                        val sheetItem = activity.episodesSheetData?.segments?.asSequence()
                          ?.mapNotNull { seg -> seg.items.firstOrNull { it.item.shortsEpisodeId == savedId } }
                          ?.firstOrNull()
                        if (sheetItem != null) {
                          activity.selectEpisodeSheetItem(sheetItem.pageNo, sheetItem.item.id)
                        } else {
                          activity.updateHighlightedItem()
                          activity.scrollToPendingEpisode()
                        }
                      }
                    } else {
                      activity.updateHighlightedItem()
                      activity.scrollToPendingEpisode()
                    }
                  }
                } else if (activity.isLoadingMore) {
                  val oldData = activity.episodesSheetData
                  // When either side is null, the other side is used unchanged.
                  val newData = if (newSheetData == null) {
                    oldData
                  } else if (oldData == null) {
                    newSheetData
                  } else {
                    // Keyed by pageNo: old segments go in first and new ones overwrite
                    // same-numbered pages while keeping their first slot; old pages 1,2 plus new
                    // 2,3 give 1, new 2, 3 in that order.
                    val merged = LinkedHashMap<Int, app.shorts2.ShortEpisodesSheetSegment>()
                    oldData.segments.sortedBy { seg -> seg.pageNo }.forEach { seg -> merged[seg.pageNo] = seg }
                    newSheetData.segments.sortedBy { seg -> seg.pageNo }.forEach { seg -> merged[seg.pageNo] = seg }
                    // New header fields win unless null; isLockShorts always comes from the new
                    // data.
                    app.shorts2.ShortEpisodesSheetData(
                      title = newSheetData.title ?: oldData.title,
                      totalEpisodeDisplayText = newSheetData.totalEpisodeDisplayText ?: oldData.totalEpisodeDisplayText,
                      totalViewCountDisplayText = newSheetData.totalViewCountDisplayText ?: oldData.totalViewCountDisplayText,
                      shortsSellingPriceDisplayText = newSheetData.shortsSellingPriceDisplayText ?: oldData.shortsSellingPriceDisplayText,
                      isLockShorts = newSheetData.isLockShorts,
                      selectedPageNo = newSheetData.selectedPageNo ?: oldData.selectedPageNo,
                      segments = merged.values.toList()
                    )
                  }
                  activity.episodesSheetData = newData
                  activity.isLoadingMore = false
                  activity.episodesAdapter.appendItems(items)
                  activity.pendingEpisodeId = nextPageNo
                  activity.canLoadMore = hasMore
                  // Unlike the fresh-load rule, an empty appended page also ends paging once rows
                  // exist: 20 rows, an empty page and hasMore true gives true.
                  activity.hasMoreEpisodes = activity.episodesAdapter.items.size > 0 && (!hasMore || items.isEmpty())
                  activity.updateHighlightedItem()
                  // Neighbor titles are refreshed for the current position, since appended rows
                  // may now sit next to it.
                  activity.updateNeighborTitles(activity.currentPosition)
                }
            // Runs for every non-null page body, whether it was a fresh load, an append or neither
            // flag was set.
            val title = pageResult.guestPopupMessageTitle
            if (!title.isNullOrEmpty()) {
              // Confirming the guest sheet finishes the activity.
              val guestSheet = RecentDeleteConfirmationSheet(
                title = title,
                description = pageResult.guestPopupMessageDescription ?: "Body",
                onDeleteClicked = { activity.finish() }
              )
              guestSheet.show(activity.supportFragmentManager, "GuestUserBottomSheet")
            }
          }
        } else if (result is NetworkResult.NetworkError) {
          // Both loading flags are cleared on error, so kind 4 can start a new load afterwards.
          activity.isLoading = false
          activity.isLoadingMore = false
          activity.setShimmerVisible(false)
          if (activity.isRefreshing) {
            activity.isRefreshing = false
          }
          val message = result.message ?: activity.getString(R.string.desc_network_error)
          f_2.H(activity, message)
        }
      }

      1 -> {
        val result = p as NetworkResult<*>
        if (result is NetworkResult.Success) {
          // initViews runs on every successful login result, before the response body is
          // inspected.
          activity.initViews()
          val loginResponse = result.data as HELoginResponse?
          if (loginResponse != null) {
            // Normal-flow users are sent to login; otherwise the customer record is saved and
            // registration opens only if the save succeeded.
            loginResponse.data?.let { loginDtoData ->
              if (loginDtoData.isNormalFlowUser) {
                activity.startActivity(
                  app.ui2.IntentFactory.loginIntent(activity, isNormalFlow = true, fromShorts = true)
                )
              } else {
                loginDtoData.customerResponse?.let { customer ->
                  val pref = PreferencesHelper.getPreferences(appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                  // A failed save shows the response message and opens nothing.
                  if (PreferencesHelper.saveObject(customer, pref, "user", customer)) {
                    activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                  } else {
                    f_2.H(activity, loginResponse.message)
                    "Old User".logInfoWithTag("MDA_LOG")
                  }
                }
              }
            }
          }
        } else if (result is NetworkResult.NetworkError) {
          // After an error, initViews runs only when the error carries no data.
          if (result.data == null) {
            activity.initViews()
          }
        } else if (result is NetworkResult.Loading) {
          // Loading triggers initData; any other result type shows a generic toast.
          activity.initData()
        } else {
          activity.showToast("Error!")
        }
      }

      2 -> {
        val result = p as NetworkResult<*>
        when (result) {
          is NetworkResult.Loading -> return
          is NetworkResult.NetworkError -> return
          is NetworkResult.Success -> {
            // Every row is rebound, since a success may change which positions can play.
            activity.episodesAdapter.notifyAllChanged()
            // If the current page can no longer play, its player is released and progress updates
            // stop.
            if (!activity.isPlayablePosition(activity.currentPosition)) {
              activity.playerManager.releasePlayer()
              activity.playerManager.stopProgressUpdates()
            }
            val itemCount = activity.episodesAdapter.items.size
            if (activity.currentPosition in 0..<itemCount) {
              // Playback restarts through a post to the pager, so it runs after this callback
              // returns and only for a position still inside the rows.
              activity.binding.shortsPager.post { activity.playPageAt(activity.currentPosition) }
            }
          }
        }
      }

      3 -> {
        val result = p as NetworkResult<*>
        when (result) {
          is NetworkResult.Loading -> return
          is NetworkResult.Success -> {
            // The bookmark update and the message are handled independently; a non-blank message
            // shows a custom toast with a callback that finishes the activity.
            val successData = result.data as ShortsSaveEvent?
            successData?.let { event ->
              val itemAtPos = activity.getEpisodeAt(event.position)
              // Applied only if the row at event.position still holds the saved item, so a result
              // for a shifted list is ignored.
              if (itemAtPos != null && itemAtPos.id == event.itemId) {
                activity.episodesAdapter.updateBookmark(event.position, event.confirmedSavedState)
              }
            }
            (result.data as ShortsSaveEvent?)?.let { event ->
              event.message?.let { message ->
                (message.takeIf { msg -> !msg.isBlank() })?.let { msg ->
                  BaseActivity.showCustomToast(
                    activity,
                    activity,
                    msg
                  ) { activity.finish() }
                }
              }
            }
          }

          is NetworkResult.NetworkError -> {
            val message = result.message ?: activity.getString(R.string.desc_network_error)
            f_2.H(activity, message)
          }
        }
      }

      4 -> {
        // The item is only cast; its fields are not used here.
        p as ShortVideoItem
        // Prefers the position stored by ShortEpisodesBridge and then clears it, so it applies
        // once.
        val pos =
            activity.pendingEndPosition ?: activity.currentPosition
        activity.pendingEndPosition = null
        // Skipped while a load is running, though pendingEndPosition has already been cleared.
        if (!activity.isLoading) {
          activity.pendingStartPosition = pos
          activity.startInitialLoad()
        }
      }

      5 -> {
        val item = p as ShortVideoItem
        // The item is tracked on every call, even when no result is set below.
        activity.playbackTracker.trackItem(item)

        // Report the shorts and episode ids back to the caller.
        val shortsId = item.shortsId
        if (shortsId != null) {
          // A missing episode id is sent as -1; without a shortsId no result is set at all.
          val shortsEpisodeId = item.shortsEpisodeId ?: -1
          val resultIntent = Intent().apply {
            putExtra("result_shorts_id", shortsId)
            putExtra("result_shorts_episode_id", shortsEpisodeId)
          }
          // Set on each call, so the caller receives the most recently tracked item.
          activity.setResult(Activity.RESULT_OK, resultIntent)
        }
      }

      6 -> {
        val result = p as NetworkResult<*>
        when (result) {
          is NetworkResult.Success -> {
            (result.data as ShortsWatchEvent?)?.let {
                val confirmedViewCountText = it.confirmedViewCountText
                val watchedItemId = it.itemId
                val watchPosition = it.position
                // The reported position is bounds-checked against the current rows before reading
                // the adapter.
                if (watchPosition >= 0 && watchPosition < activity.episodesAdapter.items.size) {
                  val itemAtPos = activity.episodesAdapter.getItem(watchPosition)
                  // Blank view-count text or a different item at that position leaves everything
                  // unchanged.
                  if (itemAtPos.id == watchedItemId && !confirmedViewCountText.isBlank()) {
                    activity.episodesAdapter.updateDescription(
                      watchPosition,
                      confirmedViewCountText
                    )
                    val oldSheetData = activity.episodesSheetData
                    if (oldSheetData != null) {
                      // changed records whether any sheet entry matched, so the sheet data is
                      // rebuilt only then.
                      var changed = false
                      val updatedSegments = oldSheetData.segments.map { segment ->
                        val updatedItems = segment.items.map { sheetItem ->
                          if (sheetItem.item.id == watchedItemId) {
                            changed = true
                            sheetItem.copy(
                              item = sheetItem.item.copy(viewCountText = confirmedViewCountText)
                            )
                          } else sheetItem
                        }
                        if (updatedItems === segment.items) segment else segment.withItems(updatedItems)
                      }
                      if (changed) {
                        // Every header field is kept; only the segments are replaced.
                        activity.episodesSheetData = ShortEpisodesSheetData(
                          title = oldSheetData.title,
                          totalEpisodeDisplayText = oldSheetData.totalEpisodeDisplayText,
                          totalViewCountDisplayText = oldSheetData.totalViewCountDisplayText,
                          shortsSellingPriceDisplayText = oldSheetData.shortsSellingPriceDisplayText,
                          isLockShorts = oldSheetData.isLockShorts,
                          selectedPageNo = oldSheetData.selectedPageNo,
                          segments = updatedSegments
                        )
                      }
                    }
                    // An open sheet keeps its own segments list, so it is patched separately from
                    // episodesSheetData.
                    val sheet =
                      activity.supportFragmentManager.findFragmentByTag("ShortEpisodesBottomSheet") as? ShortEpisodesSheet
                    if (sheet != null) {
                      if (confirmedViewCountText.isBlank()) return@let
                      var sheetChanged = false
                      val updatedSegments = sheet.segments.map { segment ->
                        val updatedItems = segment.items.map { sheetItem ->
                          if (sheetItem.item.id == watchedItemId) {
                            sheetChanged = true
                            sheetItem.copy(
                              item = sheetItem.item.copy(viewCountText = confirmedViewCountText)
                            )
                          } else sheetItem
                        }
                        if (updatedItems === segment.items) segment else segment.withItems(updatedItems)
                      }
                      // Assigned even when no entry matched.
                      sheet.segments = updatedSegments

                      if (sheetChanged) {
                        val selectedSegment = sheet.selectedSegment
                        // Visible episodes are re-derived from the selected page; if that page is
                        // missing the list becomes empty.
                        sheet.episodes =
                            updatedSegments.firstOrNull { segment -> segment.pageNo == selectedSegment }?.items
                            ?: emptyList()

                        // The adapter and empty state are touched only while the sheet's view and
                        // binding exist.
                        if (sheet.view != null && sheet.binding != null) {
                          sheet.episodeAdapter.setItems(sheet.episodes)
                          sheet.refreshEmptyState()
                        }
                      }
                    }
                  }
                }
            }
          }
          is NetworkResult.Loading -> return
          is NetworkResult.NetworkError -> return
        }
      }

      else -> {
        val result = p as NetworkResult<*>
        when (result) {
          is NetworkResult.Loading -> return
          is NetworkResult.Success -> {
            val event = result.data as ShortsReactionEvent?
            if (event != null) {
              val itemAtPos = activity.getEpisodeAt(event.position)
              // Success writes the confirmed like count and state only if the row at that position
              // still holds the same item.
              if (itemAtPos != null && itemAtPos.id == event.itemId) {
                activity.episodesAdapter.updateLike(event.position, event.confirmedLikeCount, event.confirmedLikedState)
              }
            }
          }

          is NetworkResult.NetworkError -> {
            // Roll the item back to its state before the request.
            val event = result.data as ShortsReactionEvent?
            if (event != null) {
              // The rollback uses the same position and id check, restoring the previous count and
              // liked state before showing the error.
              val itemAtPos = activity.getEpisodeAt(event.position)
              if (itemAtPos != null && itemAtPos.id == event.itemId) {
                activity.episodesAdapter.updateLike(event.position, event.previousLikeCount, event.previousIsLiked)
              }
            }
            val message = result.message ?: activity.getString(R.string.desc_network_error)
            f_2.H(activity, message)
          }
        }
      }
    }
  }
}
