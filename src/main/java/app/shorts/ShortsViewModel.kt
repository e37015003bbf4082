/*
 * Runs the shorts screen's network calls on viewModelScope and posts each outcome to an
 * EventLiveData stream: feed pages to items, reactions to events, saves to watchlist, selections
 * to history and episodes to episodes. Likes and saves are tracked by item id in pending sets, so
 * a second tap on an item is refused while its request runs. An id leaves its set only after its
 * result is posted. Both likes and saves build an event holding the previous and new state, which
 * ShortsResultObserver uses to confirm the change or roll it back.
 */
package app.shorts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsPageResult
import app.shorts2.ShortsReactionPayload
import app.shorts2.ShortsRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShortsViewModel(
    val repository: ShortsRepository
) : ViewModel() {
    /**
     * refresh, loadMore and loadShorts all post to this one stream, so the observer tells them
     * apart by the activity's flags, not by the result.
     */
    private val _items: EventLiveData<NetworkResult<ShortsPageResult>> = EventLiveData()
    val items: EventLiveData<NetworkResult<ShortsPageResult>> = _items
    private val _watchlist: EventLiveData<NetworkResult<ShortsSaveEvent>> = EventLiveData()
    val watchlist: EventLiveData<NetworkResult<ShortsSaveEvent>> = _watchlist
    private val _history: EventLiveData<NetworkResult<ShortsWatchEvent>> = EventLiveData()
    val history: EventLiveData<NetworkResult<ShortsWatchEvent>> = _history
    private val _loading: EventLiveData<Boolean> = EventLiveData()
    val loading: EventLiveData<Boolean> = _loading
    private val _errors: EventLiveData<String> = EventLiveData()
    val errors: EventLiveData<String> = _errors
    private val _events: EventLiveData<NetworkResult<ShortsReactionEvent>> = EventLiveData()
    val events: EventLiveData<NetworkResult<ShortsReactionEvent>> = _events
    private val _episodes: EventLiveData<NetworkResult<*>> = EventLiveData()
    val episodes: EventLiveData<NetworkResult<*>> = _episodes
    /**
     * These are insertion-ordered sets of item ids. An add that returns false is what rejects a
     * duplicate request.
     */
    private val pendingLikes: MutableSet<String> =
        LinkedHashSet<String>()
    private val pendingSaves: MutableSet<String> =
        LinkedHashSet<String>()

    /** Ids with a save or remove request running (the flow helpers clear them when done). */
    val pendingDirtyIds: MutableSet<String> get() = pendingSaves

    /** Ids with a reaction request running. */
    val pendingItemIds: MutableSet<String> get() = pendingLikes

    /** Where the reaction collectors post their results; the same stream as [events]. */
    val loadingMutable: MutableLiveData<NetworkResult<ShortsReactionEvent>> get() = _events

    /** Where the save collectors post their results; the same stream as [watchlist]. */
    val errorsMutable: MutableLiveData<NetworkResult<ShortsSaveEvent>> get() = _watchlist

    fun refresh() {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            _items.postValue(repository.fetchFeed(ShortsFeedRequest()) as NetworkResult<ShortsPageResult>)
        }
    }

    /** Loads the feed's page after [cursor], the "shortsId|episodeId|segment" of the last short it has. */
    fun loadMore(cursor: String?) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            _items.postValue(repository.fetchFeed(ShortsFeedRequest(segment = cursor)) as NetworkResult<ShortsPageResult>)
        }
    }

    /** Reloads the feed starting at the given short and episode. */
    fun loadShorts(shortsId: String, episodeId: String?) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            _items.postValue(
                repository.fetchFeed(ShortsFeedRequest(shortsDetailId = shortsId, shortsEpisodeId = episodeId))
                    as NetworkResult<ShortsPageResult>
            )
        }
    }

    /** Loads the episodes of a short, opened at the given episode. */
    fun loadEpisodes(shortsId: Int, shortsEpisodeId: Int) {
        viewModelScope.launch {
            // Unlike the feed calls, this collects a flow and posts each value it emits. postValue
            // keeps only the latest value when several arrive before the main thread runs.
            repository.fetchSessionEpisodes(shortsId, shortsEpisodeId).collect {
                _episodes.postValue(it as NetworkResult<*>)
            }
        }
    }

    /**
     * Returns false without sending anything when the item has no shortsId or already has a
     * reaction running. Otherwise it builds the optimistic event, starts the request and returns
     * true. Action 1 means like; any other value means unlike.
     */
    fun updateLike(
        position: Int,
        action: Int,
        item: ShortVideoItem
    ): Boolean {
        val likeCount = item.likeCount
        val shortsId = item.shortsId ?: return false
        if (!pendingLikes.add(item.id)) return false
        val liked = action == 1
        // The optimistic count never drops below zero
        var newLikeCount: Long
        // For example, likeCount 0 with an unlike gives -1, which is clamped to 0, while likeCount
        // 7 with a like gives 8.
        if (liked) {
            newLikeCount = likeCount + 1L
        } else {
            newLikeCount = likeCount - 1L
            if (newLikeCount < 0L) {
                newLikeCount = 0L
            }
        }
        // The event keeps the item's current isLiked and likeCount as the previous values, for the
        // rollback on error.
        val event = ShortsReactionEvent(
            item.id,
            position,
            action,
            item.isLiked,
            item.likeCount,
            liked,
            newLikeCount
        )
        viewModelScope.launch {
            // An item with no episode id sends -1.
            val result = repository.postReaction(
                ShortsReactionRequest(shortsId, item.shortsEpisodeId ?: -1, action)
            )
            // The server's count and state replace the optimistic ones; an error carries the
            // event so the observer can restore the previous values.
            _events.postValue(
                when (result) {
                    is NetworkResult.Success -> {
                        // A missing payload or field falls back to the optimistic value.
                        val payload = result.data as ShortsReactionPayload?
                        NetworkResult.Success(
                            ShortsReactionEvent.withConfirmed(event, payload?.liked ?: liked, payload?.likeCount ?: newLikeCount)
                        )
                    }
                    is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "", event)
                    is NetworkResult.Loading -> NetworkResult.Loading(result.isLoading == true)
                }
            )
            // The id is freed only after the result is posted, so a tap before then is still
            // refused.
            pendingLikes.remove(item.id)
        }
        return true
    }

    /**
     * Returns the Job so a caller can wait on it or cancel it. The repository's result is not
     * posted to any stream.
     */
    fun sendRequest(type: String, action: String): Job {
        return viewModelScope.launch {
            repository.sendRequest(type, action)
        }
    }

    /**
     * Does nothing when the item has no shortsId or a save for it is already running. For example,
     * an item that is already saved sends false, and the event holds false as the new state and
     * true as the previous one, with no message yet.
     */
    fun toggleWatchlist(position: Int, item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        if (!pendingSaves.add(item.id)) return
        val saved = item.isAlreadySave
        val newSaved = !saved
        val event = ShortsSaveEvent(
            item.id,
            position,
            newSaved,
            saved,
            newSaved,
            null
        )
        viewModelScope.launch {
            // The episode id is sent as text, empty when the item has none.
            val result = repository.addWatchLater(
                ShortsWatchLaterRequest(shortsId, item.shortsEpisodeId?.toString().orEmpty(), newSaved)
            )
            // On success the server's message becomes the event's snackbar text.
            _watchlist.postValue(
                when (result) {
                    is NetworkResult.Success -> NetworkResult.Success(event.withMessage(result.data as String?))
                    is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "", event)
                    is NetworkResult.Loading -> NetworkResult.Loading(result.isLoading == true)
                }
            )
            pendingSaves.remove(item.id)
        }
    }

    fun saveSelection(
        position: Int,
        item: ShortVideoItem,
        message: String?,
        selection: String?
    ) {
        // Items with no shortsId are skipped. The repository's result goes unchanged to history,
        // which the observer reads as a ShortsWatchEvent.
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            _history.postValue(repository.saveSelection(shortsId, item.id, position, message, selection))
        }
    }

    /**
     * Items with no shortsId are skipped. The repository's result is dropped, and nothing is
     * posted to any stream.
     */
    fun removeItem(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            repository.removeItem(shortsId, item.id)
        }
    }
}
