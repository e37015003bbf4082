package shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts.ShortsWatchEvent
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsReactionPayload
import app.shorts2.ShortsRepositoryImpl
import app.shorts2.ShortsWatchHistoryResult
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest
import com.lorrovia.yatha.network.request.ShortsShareRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import kotlinx.coroutines.launch

/**
 * Short details player (a short opened from a link or a notification). Each stream posts
 * NetworkResults that ShortDetailsResultObserver handles:
 * [shortsEvent] feed pages (ShortsPageResult), [favoriteEvent] likes (ShortsReactionEvent),
 * [messageEvent] watch counts (ShortsWatchEvent), [shareEvent] watch-later saves
 * (ShortsSaveEvent) and [errorEvent] the premium IP check, after which the list is rebound.
 */
class ShortDetailsViewModel(
    val repository: ShortsRepositoryImpl
) : ViewModel() {

    val shortsEvent = EventLiveData<NetworkResult<*>>()
    val favoriteEvent = EventLiveData<NetworkResult<*>>()
    val messageEvent = EventLiveData<NetworkResult<*>>()
    val shareEvent = EventLiveData<NetworkResult<*>>()
    val errorEvent = EventLiveData<NetworkResult<*>>()

    private val pendingLikes = LinkedHashSet<String>()
    private val pendingSaves = LinkedHashSet<String>()
    private var shortsId: String? = null
    private var episodeId: String? = null

    /** Loads the feed starting at the given short and episode. */
    fun loadShorts(shortsId: String?, episodeId: String?) {
        this.shortsId = shortsId
        this.episodeId = episodeId
        viewModelScope.launch {
            shortsEvent.postValue(
                repository.fetchFeed(ShortsFeedRequest(shortsDetailId = shortsId, shortsEpisodeId = episodeId))
            )
        }
    }

    /** Loads the page after [cursor] of the feed started by [loadShorts]. */
    fun loadMore(cursor: String?) {
        viewModelScope.launch {
            shortsEvent.postValue(
                repository.fetchFeed(
                    ShortsFeedRequest(shortsDetailId = shortsId, shortsEpisodeId = episodeId, segment = cursor)
                )
            )
        }
    }

    /** Checks whether premium shorts may play on the current network. */
    fun checkPremiumIp() {
        viewModelScope.launch { errorEvent.postValue(repository.checkPremiumIp()) }
    }

    /**
     * Likes (1) or unlikes (any other action) the item. Returns false, sending nothing, when the
     * item has no shortsId or a reaction for it is still pending.
     */
    fun sendLike(position: Int, action: Int, item: ShortVideoItem): Boolean {
        val id = item.shortsId ?: return false
        if (!pendingLikes.add(item.id)) return false
        val liked = action == 1
        val newCount = if (liked) item.likeCount + 1 else maxOf(0L, item.likeCount - 1)
        val event = ShortsReactionEvent(item.id, position, action, item.isLiked, item.likeCount, liked, newCount)
        viewModelScope.launch {
            val result = repository.postReaction(ShortsReactionRequest(id, item.shortsEpisodeId ?: -1, action))
            favoriteEvent.postValue(
                reactionReply(result, event, liked, newCount)
            )
            pendingLikes.remove(item.id)
        }
        return true
    }

    /** Adds the item to, or removes it from, the shorts watch-later list. */
    fun toggleFavorite(position: Int, item: ShortVideoItem) {
        val id = item.shortsId ?: return
        if (!pendingSaves.add(item.id)) return
        val newSaved = !item.isAlreadySave
        val event = ShortsSaveEvent(item.id, position, newSaved, item.isAlreadySave, newSaved, null)
        viewModelScope.launch {
            val result = repository.addWatchLater(
                ShortsWatchLaterRequest(id, item.shortsEpisodeId?.toString().orEmpty(), newSaved)
            )
            shareEvent.postValue(
                saveReply(result, event)
            )
            pendingSaves.remove(item.id)
        }
    }

    fun trackShare(item: ShortVideoItem) {
        val id = item.shortsId ?: return
        viewModelScope.launch { repository.postShare(ShortsShareRequest(id, item.shortsEpisodeId ?: "")) }
    }

    /** Saves one watch session; the new view count comes back through [messageEvent]. */
    fun saveWatchHistory(position: Int, item: ShortVideoItem, startedAt: String, endedAt: String) {
        val id = item.shortsId ?: return
        viewModelScope.launch {
            val result = repository.saveWatchHistory(
                ShortsSaveWatchHistoryRequest(id, item.shortsEpisodeId?.toString().orEmpty(), startedAt, endedAt)
            )
            if (result is NetworkResult.Success) {
                val counts = result.data as? ShortsWatchHistoryResult
                val text = counts?.totalViewCountDisplayText ?: return@launch
                messageEvent.postValue(NetworkResult.Success(ShortsWatchEvent(item.id, position, text)))
            }
        }
    }
}

/** A like's reply as the shorts players' result observers read it: the confirmed like, or the event to roll back. */
internal fun reactionReply(result: NetworkResult<*>, event: ShortsReactionEvent, liked: Boolean, newCount: Long): NetworkResult<*> =
    when (result) {
        is NetworkResult.Success -> {
            val payload = result.data as? ShortsReactionPayload
            NetworkResult.Success(ShortsReactionEvent.withConfirmed(event, payload?.liked ?: liked, payload?.likeCount ?: newCount))
        }
        is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "", event)
        is NetworkResult.Loading -> NetworkResult.Loading<Any>(false)
    }

/** A save's reply as the shorts players' result observers read it, with the server's message. */
internal fun saveReply(result: NetworkResult<*>, event: ShortsSaveEvent): NetworkResult<*> = when (result) {
    is NetworkResult.Success -> NetworkResult.Success(event.withMessage(result.data as? String))
    is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "", event)
    is NetworkResult.Loading -> NetworkResult.Loading<Any>(false)
}
