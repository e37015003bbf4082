/*
 * Serves the data for the shorts screens. Each public call launches a coroutine in viewModelScope,
 * asks ShortsRepository, and posts the outcome as an event on an EventLiveData that screens
 * observe. Feed and history loads post a loading state first, then success or error. Likes and
 * saves are guarded by likedIds and followedIds, so a second request for the same item is refused
 * until the first one ends. Their events carry both the previous and the resulting values, so the
 * UI can revert. The on…Result methods turn raw NetworkResult values into these same events.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsRepository
import kotlinx.coroutines.launch
import app.livedata.EventLiveData
import com.lorrovia.yatha.network.base.NetworkResult
import java.util.LinkedHashSet

class ShortsViewModel2(
    val repository: ShortsRepository
) : ViewModel() {
    private val feedState = EventLiveData<FeedUiState>()
    val feedStateView: EventLiveData<FeedUiState> = feedState
    private val likeState = EventLiveData<LikeEvent>()
    val likeStateView: EventLiveData<LikeEvent> = likeState
    val followState = EventLiveData<FollowEvent>()
    val followStateView: EventLiveData<FollowEvent> = followState
    val searchState = EventLiveData<SearchEvent>()
    val searchStateView: EventLiveData<SearchEvent> = searchState
    private val detailState = EventLiveData<ShortsDetailState>()
    val detailStateView: EventLiveData<ShortsDetailState> = detailState
    /** View counts confirmed by a watch-history save (WatchCountCollector). */
    val watchHistoryState = EventLiveData<ShortsWatchEvent>()
    /**
     * Ids of items with a like request still running. A set add returns false for an id already
     * present, and that is how toggleLike refuses a duplicate request.
     */
    val likedIds = LinkedHashSet<String>()
    /**
     * The same guard for save/follow requests in toggleFollow.
     */
    val followedIds = LinkedHashSet<String>()

    /**
     * Any exception from fetchShorts becomes a plain ERROR state with no message; on success, the
     * list goes in data.
     */
    fun loadFeed() {
        viewModelScope.launch {
            feedState.send(FeedUiState(type = FeedUiState.Type.LOADING))
            try {
                val result = repository.fetchShorts()
                feedState.send(FeedUiState(type = FeedUiState.Type.SUCCESS, data = result))
            } catch (e: Exception) {
                feedState.send(FeedUiState(type = FeedUiState.Type.ERROR))
            }
        }
    }

    /**
     * All three events carry the same request arguments, so an observer can match a result to its
     * query. On error, the message is the exception's own message, which may be null.
     */
    fun searchVideos(search: String?, pageNumber: Int?, searchString: String) {
        viewModelScope.launch {
            searchState.send(
                SearchEvent(
                    request = SearchRequest(search, pageNumber, searchString),
                    state = SearchUiState(
                        type = SearchUiState.Type.LOADING,
                        message = null,
                        results = emptyList()
                    )
                )
            )
            try {
                val response = repository.searchVideos(search, pageNumber, searchString)
                searchState.send(
                    SearchEvent(
                        request = SearchRequest(search, pageNumber, searchString),
                        state = SearchUiState(
                            type = SearchUiState.Type.SUCCESS,
                            message = null,
                            results = response.results
                        )
                    )
                )
            } catch (e: Exception) {
                searchState.send(
                    SearchEvent(
                        request = SearchRequest(search, pageNumber, searchString),
                        state = SearchUiState(
                            type = SearchUiState.Type.ERROR,
                            message = e.message,
                            results = emptyList()
                        )
                    )
                )
            }
        }
    }

    /**
     * Unlike the next and previous pages, this posts the plain LOADING, SUCCESS and ERROR types
     * and sets no direction, just as a fresh feed load does.
     */
    fun fetchFirstPage(pageNumber: Int, pageSize: Int) {
        viewModelScope.launch {
            feedState.send(FeedUiState(type = FeedUiState.Type.LOADING))
            try {
                val response =
                    repository.fetchHistory(ShortHistoryDirection.FIRST, pageNumber, pageSize)
                feedState.send(FeedUiState(type = FeedUiState.Type.SUCCESS, data = response.results))
            } catch (e: Exception) {
                feedState.send(FeedUiState(type = FeedUiState.Type.ERROR))
            }
        }
    }

    /**
     * Posts the *_NEXT state types and direction NEXT, so observers can tell an added page from a
     * replaced feed.
     */
    fun fetchNextPage(pageNumber: Int, pageSize: Int) {
        viewModelScope.launch {
            feedState.send(FeedUiState(type = FeedUiState.Type.LOADING_NEXT))
            try {
                val response =
                    repository.fetchHistory(ShortHistoryDirection.NEXT, pageNumber, pageSize)
                feedState.send(
                    FeedUiState(
                        type = FeedUiState.Type.SUCCESS_NEXT,
                        direction = ShortHistoryDirection.NEXT,
                        data = response.results
                    )
                )
            } catch (e: Exception) {
                feedState.send(FeedUiState(type = FeedUiState.Type.ERROR_NEXT))
            }
        }
    }

    /**
     * Posts the same LOADING_NEXT and SUCCESS_NEXT types as fetchNextPage; only direction PREVIOUS
     * tells the two apart.
     */
    fun fetchPreviousPage(pageNumber: Int, pageSize: Int) {
        viewModelScope.launch {
            feedState.send(FeedUiState(type = FeedUiState.Type.LOADING_NEXT))
            try {
                val response =
                    repository.fetchHistory(ShortHistoryDirection.PREVIOUS, pageNumber, pageSize)
                feedState.send(
                    FeedUiState(
                        type = FeedUiState.Type.SUCCESS_NEXT,
                        direction = ShortHistoryDirection.PREVIOUS,
                        data = response.results
                    )
                )
            } catch (e: Exception) {
                feedState.send(FeedUiState(type = FeedUiState.Type.ERROR_NEXT))
            }
        }
    }

    /**
     * Returns false, and sends nothing, when the item has no shortsId or a like for it is already
     * running. Only reaction 1 counts as a like. For example, likeCount 5 with reaction 1 gives 6,
     * and likeCount 0 with any other reaction gives 0 rather than -1.
     */
    fun toggleLike(position: Int, reaction: Int, item: ShortVideoItem): Boolean {
        val previousLikeCount = item.likeCount
        val shortsId = item.shortsId ?: return false
        if (!likedIds.add(item.id)) return false
        val isLiked = reaction == 1
        val resultLikeCount = if (isLiked) {
            previousLikeCount + 1
        } else {
            (previousLikeCount - 1).coerceAtLeast(0)
        }
        // Built before the request, so its previous fields hold the item's values at the time of
        // the call.
        val previousLikeEvent = LikeEvent(
            itemId = item.id,
            position = position,
            reaction = reaction,
            previousIsLiked = item.isLiked,
            previousLikeCount = item.likeCount,
            resultIsLiked = isLiked,
            resultLikeCount = resultLikeCount
        )
        viewModelScope.launch {
            try {
                repository.likeShort(shortsId, ShortReactionRequest(reaction))
                likeState.send(
                    previousLikeEvent.copy(
                        resultIsLiked = isLiked,
                        resultLikeCount = resultLikeCount
                    )
                )
            } catch (e: Exception) {
                // On failure, the result fields go back to the item's isLiked and likeCount, read
                // again at that moment.
                likeState.send(
                    previousLikeEvent.copy(
                        resultIsLiked = item.isLiked,
                        resultLikeCount = item.likeCount
                    )
                )
            } finally {
                // Done in finally, so a failed or cancelled request does not leave the id blocked
                // for later likes.
                likedIds.remove(item.id)
            }
        }
        return true
    }

    /**
     * Does nothing when the item has no shortsId. The outcome goes out through OtpDispatchEvent
     * with the position, not through a LiveData of this class.
     */
    fun submitFeedback(position: Int, item: ShortVideoItem, reason: String?, comment: String?) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            try {
                repository.submitFeedback(shortsId, ShortFeedbackRequest(reason, comment))
                OtpDispatchEvent.send(OtpDispatchEvent.Type.SUCCESS, null, position)
            } catch (e: Exception) {
                OtpDispatchEvent.send(OtpDispatchEvent.Type.ERROR, e.message, position)
            }
        }
    }

    /**
     * Flips isAlreadySave. For example, false sends a request for true; on failure the event
     * carries false again. previousIsFollowed is always null in events built here.
     */
    fun toggleFollow(position: Int, item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        if (!followedIds.add(item.id)) return
        val previousIsAlreadySave = item.isAlreadySave
        val resultIsAlreadySave = !previousIsAlreadySave
        val followEvent = FollowEvent(
            itemId = item.id,
            position = position,
            resultIsAlreadySave = resultIsAlreadySave,
            previousIsAlreadySave = previousIsAlreadySave,
            resultIsFollowed = resultIsAlreadySave,
            previousIsFollowed = null
        )
        viewModelScope.launch {
            try {
                repository.followShort(shortsId, ShortFollowRequest(resultIsAlreadySave))
                followState.send(
                    followEvent.copy(
                        resultIsFollowed = resultIsAlreadySave,
                        resultIsAlreadySave = resultIsAlreadySave
                    )
                )
            } catch (e: Exception) {
                followState.send(
                    followEvent.copy(
                        resultIsFollowed = previousIsAlreadySave,
                        resultIsAlreadySave = previousIsAlreadySave
                    )
                )
            } finally {
                followedIds.remove(item.id)
            }
        }
    }

    /**
     * Does nothing when the item has no shortsId; otherwise runs ItemCollectLambda inside
     * viewModelScope, so its work is cancelled along with the ViewModel.
     */
    fun observeItemDetails(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            ItemCollectLambda(this@ShortsViewModel2, shortsId, item, 0).invoke()
        }
    }

    /** A raw feed result from NetworkResultForwarder, turned into the feed state. */
    fun onFeedResult(result: NetworkResult<*>) {
        // Used as a value, the when must cover each NetworkResult case; on an error, the message
        // goes into data.
        feedState.send(
            when (result) {
                is NetworkResult.Loading -> FeedUiState(type = FeedUiState.Type.LOADING)
                is NetworkResult.Success -> FeedUiState(type = FeedUiState.Type.SUCCESS, data = result.data)
                is NetworkResult.NetworkError -> FeedUiState(type = FeedUiState.Type.ERROR, data = result.message)
            }
        )
    }

    /**
     * A raw like result (NetworkResultForwarder, ResultStateUpdater). A LikeEvent is posted as is.
     * A ShortsReactionEvent is posted as a LikeEvent: with its confirmed values on success, and
     * with the previous values again on error. Loading posts nothing.
     */
    fun onLikeResult(result: NetworkResult<*>) {
        // Data of any other type is ignored. For example, a ShortsReactionEvent with
        // previousLikeCount 4 and confirmedLikeCount 5 posts 5 on success, but 4 on a
        // NetworkError.
        when (val data = result.data) {
            is LikeEvent -> likeState.send(data)
            is ShortsReactionEvent -> {
                val failed = result is NetworkResult.NetworkError
                likeState.send(
                    LikeEvent(
                        itemId = data.itemId,
                        position = data.position,
                        reaction = data.requestedReactionStatus,
                        previousIsLiked = data.previousIsLiked,
                        previousLikeCount = data.previousLikeCount,
                        resultIsLiked = if (failed) data.previousIsLiked else data.confirmedLikedState,
                        resultLikeCount = if (failed) data.previousLikeCount else data.confirmedLikeCount,
                    )
                )
            }
        }
    }

    /**
     * A raw save result (NetworkResultCollector). Success posts its FollowEvent; an error posts it
     * with the previous saved state again. Loading posts nothing.
     */
    fun onFollowResult(result: NetworkResult<*>) {
        // Results whose data is not a FollowEvent, including those with null data, are dropped.
        val event = result.data as? FollowEvent ?: return
        // An error rolls back both saved flags to previousIsAlreadySave and adds the server's
        // message for display.
        if (result is NetworkResult.NetworkError) {
            followState.send(
                event.copy(
                    resultIsAlreadySave = event.previousIsAlreadySave,
                    resultIsFollowed = event.previousIsAlreadySave,
                    message = result.message,
                )
            )
        } else {
            followState.send(event)
        }
    }

    // ---- list screens (partner and category players) ----

    /** The arguments of the last [loadShorts] call, for [reload]. */
    private var lastLoad: Pair<Int, Int>? = null

    /** Repeats the last [loadShorts] call; does nothing before the first one. */
    fun reload() {
        // Returns before any loadShorts call, while lastLoad is still null.
        val (episodeId, shortsId) = lastLoad ?: return
        loadShorts(episodeId, shortsId)
    }

    /** Items of a fresh list, after [loadShorts]. */
    val shortsResult = EventLiveData<List<ShortVideoItem>>()

    /** Items of a further page, after [observeFollowedShorts]; empty at the end of the list. */
    val moreShortsResult = EventLiveData<List<ShortVideoItem>>()

    /** Server texts of failed like and save requests, for a toast. */
    val likeResult = EventLiveData<String>()
    val saveResult = EventLiveData<String>()

    /** Set when a list load fails, with the server's text when there is one. */
    val failureResult = EventLiveData<String?>()

    /**
     * Loads the list that starts at short [shortsId], episode [episodeId]. The result goes to
     * [shortsResult] (or [failureResult]) and, as a feed state, to [feedStateView].
     */
    fun loadShorts(episodeId: Int, shortsId: Int) {
        // Stored before the request starts, so reload repeats even a call whose load failed.
        lastLoad = episodeId to shortsId
        viewModelScope.launch {
            feedState.send(FeedUiState(type = FeedUiState.Type.LOADING))
            val result = repository.fetchFeed(
                com.lorrovia.yatha.network.request.ShortsFeedRequest(
                    shortsDetailId = shortsId.toString(),
                    shortsEpisodeId = episodeId.toString(),
                )
            )
            // The feed state goes out first, then the list-specific event; both observers get the
            // same result.
            onFeedResult(result)
            when (result) {
                is NetworkResult.Success -> shortsResult.send(pageItems(result.data))
                is NetworkResult.NetworkError -> failureResult.send(result.message)
                is NetworkResult.Loading -> {}
            }
        }
    }

    /** Loads page [page] of partner [partnerId]'s shorts around short [shortsId] into [moreShortsResult]. */
    fun observeFollowedShorts(shortsId: Int, partnerId: Int, page: Int) {
        viewModelScope.launch {
            val result = repository.fetchDetailsByPartner(
                com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest(
                    partnerId = partnerId,
                    shortsId = shortsId,
                    pageNo = page,
                )
            )
            // Unlike loadShorts, this posts no feed state, and its errors share failureResult with
            // list loads.
            when (result) {
                is NetworkResult.Success -> moreShortsResult.send(pageItems(result.data))
                is NetworkResult.NetworkError -> failureResult.send(result.message)
                is NetworkResult.Loading -> {}
            }
        }
    }

    /** Records a share of [item]; the result is not shown. */
    fun trackShare(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            // A cold Flow does nothing until it is collected, so this empty collect is what
            // actually sends the request.
            repository.shareShortFlow(shortsId, item.shortsEpisodeId).collect { }
        }
    }

    /** Adds [item] to watch later or removes it (the same toggle as [toggleFollow]). */
    fun saveShort(position: Int, item: ShortVideoItem) = toggleFollow(position, item)

    /** Likes (direction 1) or unlikes [item]; false when nothing was sent. */
    fun updateLike(position: Int, direction: Int, item: ShortVideoItem): Boolean =
        toggleLike(position, direction, item)

    /** Saves a watch-history entry for [item] from [start] to [end]; a new view count is posted to [watchHistoryState]. */
    fun reportWatch(position: Int, item: ShortVideoItem, start: String, end: String) {
        // Does nothing when the item has no shortsId.
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            // Each value the flow emits goes to WatchCountCollector together with the item and
            // position.
            repository.saveWatchHistoryFlow(shortsId, item.shortsEpisodeId, start, end)
                .collect(WatchCountCollector(this@ShortsViewModel2, item, position))
        }
    }

    /**
     * Any other type, including null, yields an empty list; on moreShortsResult, that reads as the
     * end of the list.
     */
    private fun pageItems(data: Any?): List<ShortVideoItem> = when (data) {
        is app.shorts2.ShortsPageResult -> data.items
        is app.shorts2.ShortsSearchPageResult -> data.items
        else -> emptyList()
    }
}
