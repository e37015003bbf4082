package feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsRepositoryImpl
import app.shorts2.ShortsSearchPageResult
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest
import com.lorrovia.yatha.network.request.ShortsShareRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shorts player over search results (yatha-content/api/shorts/searchPlayerFeed), plus the like,
 * save, share and watch-history actions of its pages.
 */
class ShortsSearchViewModel(
    val repository: ShortsRepositoryImpl
) : ViewModel() {

    /** First page of a new search. */
    val detailState = EventLiveData<ShortsSearchPageResult>()

    /** Every later page. */
    val loadMoreResult = EventLiveData<ShortsSearchPageResult>()

    /** Position whose like state the server confirmed or rolled back. */
    val likeResult = EventLiveData<Int>()

    /** Position whose saved state the server confirmed or rolled back. */
    val followResult = EventLiveData<Int>()

    val errorMessage = EventLiveData<String>()

    private val pendingLikes = LinkedHashSet<String>()
    private val pendingSaves = LinkedHashSet<String>()
    private var searchJob: Job? = null

    fun fetchFirstPage(searchKey: String?, pageSize: Int, searchString: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val request = ShortsSearchPlayerFeedRequest(
                shortsDetailId = searchKey?.toIntOrNull(),
                pageNo = 1,
                limit = pageSize,
                searchString = searchString
            )
            post(repository.fetchSearchPlayerFeed(request), detailState)
        }
    }

    fun search(searchKey: String?, pageSize: Int, searchString: String) =
        fetchFirstPage(searchKey, pageSize, searchString)

    fun loadMoreShorts(searchKey: String?, searchString: String, pageSize: Int, pageNo: Int, seed: Long?) {
        viewModelScope.launch {
            val request = ShortsSearchPlayerFeedRequest(
                shortsDetailId = searchKey?.toIntOrNull(),
                pageNo = pageNo,
                limit = pageSize,
                seed = seed,
                searchString = searchString
            )
            post(repository.fetchSearchPlayerFeed(request), loadMoreResult)
        }
    }

    private fun post(result: NetworkResult<Any?>, target: EventLiveData<ShortsSearchPageResult>) {
        when (result) {
            is NetworkResult.Success -> {
                val page = result.data as? ShortsSearchPageResult
                if (page != null) target.postValue(page) else errorMessage.postValue("network_error")
            }
            is NetworkResult.NetworkError -> errorMessage.postValue(result.message ?: "network_error")
            is NetworkResult.Loading -> Unit
        }
    }

    /**
     * Sends a like (1) or unlike (anything else). Returns false, sending nothing, when the item has
     * no shortsId or a reaction for it is still pending.
     */
    fun toggleLike(position: Int, reaction: Int, item: ShortVideoItem): Boolean {
        val shortsId = item.shortsId ?: return false
        if (!pendingLikes.add(item.id)) return false
        viewModelScope.launch {
            val result = repository.postReaction(
                ShortsReactionRequest(shortsId, item.shortsEpisodeId ?: -1, reaction)
            )
            if (result is NetworkResult.NetworkError) errorMessage.postValue(result.message ?: "network_error")
            likeResult.postValue(position)
            pendingLikes.remove(item.id)
        }
        return true
    }

    /** Adds the item to, or removes it from, the shorts watch-later list. */
    fun toggleFollow(position: Int, item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        if (!pendingSaves.add(item.id)) return
        viewModelScope.launch {
            val result = repository.addWatchLater(
                ShortsWatchLaterRequest(shortsId, item.shortsEpisodeId?.toString().orEmpty(), !item.isAlreadySave)
            )
            if (result is NetworkResult.NetworkError) errorMessage.postValue(result.message ?: "network_error")
            followResult.postValue(position)
            pendingSaves.remove(item.id)
        }
    }

    fun trackShare(item: ShortVideoItem) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            repository.postShare(ShortsShareRequest(shortsId, item.shortsEpisodeId ?: ""))
        }
    }

    /** Saves one watch session of the item (start and end as "yyyy-MM-dd HH:mm:ss"). */
    fun submitFeedback(position: Int, item: ShortVideoItem, startedAt: String, endedAt: String) {
        val shortsId = item.shortsId ?: return
        viewModelScope.launch {
            repository.saveWatchHistory(
                ShortsSaveWatchHistoryRequest(
                    shortsId,
                    item.shortsEpisodeId?.toString().orEmpty(),
                    startedAt,
                    endedAt
                )
            )
        }
    }

    /** Stops the running search and forgets pending actions. */
    fun release() {
        searchJob?.cancel()
        searchJob = null
        pendingLikes.clear()
        pendingSaves.clear()
    }
}
