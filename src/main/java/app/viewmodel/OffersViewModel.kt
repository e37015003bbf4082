package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ChannelRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PlayListDetailRequest
import com.lorrovia.yatha.network.request.ViewAllContentRequest
import kotlinx.coroutines.launch

/**
 * "View all" pages of a home section (yatha-content/api/movie/viewMoreContent) and playlist
 * details (yatha-content/api/playlist/detail).
 */
class OffersViewModel(
    val repository: ChannelRepository
) : ViewModel() {

    /** Set by the shared result collector (kind 18 and any unknown kind). */
    @JvmField
    val state = EventLiveData<NetworkResult<*>>()

    @JvmField
    val playListDetail = EventLiveData<NetworkResult<*>?>()

    /**
     * The view-all screen observes these two under each other's name: its playlist handler
     * (ViewMoreCallback branch 1) on viewAllContentLiveData, its view-all handler (branch 2) on
     * playListDetailLiveData.
     */
    val viewAllContentLiveData: LiveData<NetworkResult<*>?> = playListDetail

    val playListDetailLiveData: LiveData<NetworkResult<*>> = state

    fun fetchViewAllContent(request: ViewAllContentRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 27))
    }

    fun fetchPlayListDetail(request: PlayListDetailRequest) {
        launchRequest(playListDetail) { repository.safeApiCall { repository.apiService.playListDetail(request) } }
    }
}
