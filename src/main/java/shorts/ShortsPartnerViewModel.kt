package shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsRepositoryImpl
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest
import com.lorrovia.yatha.network.request.ShortsShareRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import kotlinx.coroutines.launch

/**
 * Player over one partner's shorts (yatha-content/api/shorts/detailsByPartnerId), opened at one
 * short, plus the like, save, share and watch-history actions of its pages.
 */
class ShortsPartnerViewModel(
    val repository: ShortsRepositoryImpl
) : ViewModel() {

    /*
     * The names the activity's list and message observers read. The replies now go to the events
     * below, which ShortsPartnerResultObserver handles, so nothing posts these.
     */
    val shortsResult = EventLiveData<List<ShortVideoItem>>()
    val moreShortsResult = EventLiveData<List<ShortVideoItem>>()
    val likeResult = EventLiveData<String>()
    val saveResult = EventLiveData<String>()
    val failureResult = EventLiveData<String>()

    /** Every page's reply, the first and the later ones (ShortsSearchPageResult): observer type 4. */
    val pageEvent = EventLiveData<NetworkResult<*>>()

    /** A save's reply (ShortsSaveEvent): observer type 1. */
    val saveEvent = EventLiveData<NetworkResult<*>>()

    /** A like's reply (ShortsReactionEvent), whose failure rolls the like back: observer type 2. */
    val likeEvent = EventLiveData<NetworkResult<*>>()

    private val pendingLikes = LinkedHashSet<String>()
    private val pendingSaves = LinkedHashSet<String>()

    private var lastPartnerId: Int? = null
    private var lastShortsId: Int? = null

    /** Loads the first page again for the partner and short of the last [loadShorts] call. */
    fun reload() {
        val partnerId = lastPartnerId ?: return
        loadShorts(partnerId, lastShortsId ?: 0)
    }

    fun loadShorts(partnerId: Int, shortsId: Int) {
        lastPartnerId = partnerId
        lastShortsId = shortsId
        viewModelScope.launch {
            pageEvent.postValue(repository.fetchDetailsByPartner(ShortsDetailsByPartnerRequest(partnerId, shortsId, pageNo = 1)))
        }
    }

    /** Loads [page], the reply's next page number that the activity keeps (observer type 4). */
    fun loadMore(partnerId: Int, shortsId: Int, page: Int) {
        viewModelScope.launch {
            pageEvent.postValue(repository.fetchDetailsByPartner(ShortsDetailsByPartnerRequest(partnerId, shortsId, pageNo = page)))
        }
    }

    /**
     * Likes (1) or unlikes (any other direction) the item. Returns false, sending nothing, when the
     * item has no shortsId or a reaction for it is still pending.
     */
    fun updateLike(position: Int, direction: Int, item: ShortVideoItem): Boolean {
        val shortsId = item.shortsId ?: return false
        if (!pendingLikes.add(item.id)) return false
        val liked = direction == 1
        val newCount = if (liked) item.likeCount + 1 else maxOf(0L, item.likeCount - 1)
        val event = ShortsReactionEvent(item.id, position, direction, item.isLiked, item.likeCount, liked, newCount)
        viewModelScope.launch {
            val result = repository.postReaction(ShortsReactionRequest(shortsId, item.shortsEpisodeId ?: -1, direction))
            likeEvent.postValue(
                reactionReply(result, event, liked, newCount)
            )
            pendingLikes.remove(item.id)
        }
        return true
    }

    /** Adds the item to, or removes it from, the shorts watch-later list. */
    fun saveShort(position: Int, item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        if (!pendingSaves.add(item.id)) return
        val newSaved = !item.isAlreadySave
        val event = ShortsSaveEvent(item.id, position, newSaved, item.isAlreadySave, newSaved, null)
        viewModelScope.launch {
            val result = repository.addWatchLater(
                ShortsWatchLaterRequest(shortsId, item.shortsEpisodeId?.toString().orEmpty(), newSaved)
            )
            saveEvent.postValue(
                saveReply(result, event)
            )
            pendingSaves.remove(item.id)
        }
    }

    fun trackShare(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch { repository.postShare(ShortsShareRequest(shortsId, item.shortsEpisodeId ?: "")) }
    }

    /** Saves one watch session of the item (start and end as "yyyy-MM-dd HH:mm:ss"). */
    fun reportWatch(position: Int, item: ShortVideoItem, startedAt: String, endedAt: String) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            repository.saveWatchHistory(
                ShortsSaveWatchHistoryRequest(shortsId, item.shortsEpisodeId?.toString().orEmpty(), startedAt, endedAt)
            )
        }
    }
}
