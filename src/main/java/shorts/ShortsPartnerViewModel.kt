package shorts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsSearchPageResult
import app.shorts2.ShortsReactionPayload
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

    /** Items of the first page. */
    val shortsResult = EventLiveData<List<ShortVideoItem>>()

    /** Items of each later page; an empty list means there are no more. */
    val moreShortsResult = EventLiveData<List<ShortVideoItem>>()

    /** Message of a failed like. */
    val likeResult = EventLiveData<String>()

    /** Message of a save, or of a failed save. */
    val saveResult = EventLiveData<String>()

    /** Message of a failed page load. */
    val failureResult = EventLiveData<String>()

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
            when (val result = repository.fetchDetailsByPartner(ShortsDetailsByPartnerRequest(partnerId, shortsId, pageNo = 1))) {
                is NetworkResult.Success -> shortsResult.postValue((result.data as? ShortsSearchPageResult)?.items.orEmpty())
                is NetworkResult.NetworkError -> failureResult.postValue(result.message ?: "network_error")
                is NetworkResult.Loading -> Unit
            }
        }
    }

    fun loadMore(partnerId: Int, shortsId: Int, page: Int) {
        viewModelScope.launch {
            when (val result = repository.fetchDetailsByPartner(ShortsDetailsByPartnerRequest(partnerId, shortsId, pageNo = page))) {
                is NetworkResult.Success -> moreShortsResult.postValue((result.data as? ShortsSearchPageResult)?.items.orEmpty())
                is NetworkResult.NetworkError -> failureResult.postValue(result.message ?: "network_error")
                is NetworkResult.Loading -> Unit
            }
        }
    }

    /**
     * Likes (1) or unlikes (any other direction) the item. Returns false, sending nothing, when the
     * item has no shortsId or a reaction for it is still pending.
     */
    fun updateLike(position: Int, direction: Int, item: ShortVideoItem): Boolean {
        val shortsId = item.shortsId ?: return false
        if (!pendingLikes.add(item.id)) return false
        viewModelScope.launch {
            val result = repository.postReaction(ShortsReactionRequest(shortsId, item.shortsEpisodeId ?: -1, direction))
            if (result is NetworkResult.NetworkError) likeResult.postValue(result.message ?: "network_error")
            pendingLikes.remove(item.id)
        }
        return true
    }

    /** Adds the item to, or removes it from, the shorts watch-later list. */
    fun saveShort(position: Int, item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        if (!pendingSaves.add(item.id)) return
        viewModelScope.launch {
            val result = repository.addWatchLater(
                ShortsWatchLaterRequest(shortsId, item.shortsEpisodeId?.toString().orEmpty(), !item.isAlreadySave)
            )
            when (result) {
                is NetworkResult.Success -> (result.data as? String)?.takeIf { it.isNotBlank() }?.let { saveResult.postValue(it) }
                is NetworkResult.NetworkError -> saveResult.postValue(result.message ?: "network_error")
                is NetworkResult.Loading -> Unit
            }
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
