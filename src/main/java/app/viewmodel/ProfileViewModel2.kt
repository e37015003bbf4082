package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.LiveChannelRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.LiveChannelDetailRequest
import com.lorrovia.yatha.network.request.LiveChannelLastWatchRequest
import com.lorrovia.yatha.network.request.LiveChannelWatchRequest
import com.lorrovia.yatha.network.response.LiveChannelDetailResponse
import com.lorrovia.yatha.network.response.LiveChannelWatchResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Live TV channel screen: the channel detail with its programme guide
 * (yatha-live/api/liveChannel/detail), the watch request that returns the stream's performance
 * id (liveChannelWatch) and the last-watch report when the screen is left (liveChannelLastWatch).
 * Whole results go to the three states (Loading first), bodies to the matching views.
 */
class ProfileViewModel2(val repository: LiveChannelRepository) : ViewModel() {

    /** Detail, last-watch and watch results. */
    @JvmField
    val profileState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val planState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val settingsState = MutableLiveData<NetworkResult<*>>()

    private val detailBody = app.livedata.EventLiveData<LiveChannelDetailResponse?>()
    val profileStateView: LiveData<LiveChannelDetailResponse?> = detailBody

    private val lastWatchBody = MutableLiveData<SuccessResponse?>()
    val planStateView: LiveData<SuccessResponse?> = lastWatchBody

    private val watchBody = MutableLiveData<LiveChannelWatchResponse?>()
    val settingsStateView: LiveData<LiveChannelWatchResponse?> = watchBody

    fun recpChannelData(request: LiveChannelDetailRequest) {
        runRequest(repository, profileState, detailBody) { repository.apiService.liveChannelDetail(request) }
    }

    fun watchHistory(request: LiveChannelLastWatchRequest) {
        runRequest(repository, planState, lastWatchBody) { repository.apiService.liveChannelLastWatch(request) }
    }

    fun watchData(request: LiveChannelWatchRequest) {
        runRequest(repository, settingsState, watchBody) { repository.apiService.liveChannelWatch(request) }
    }
}
