package app.viewmodel

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.ApiRepository3
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PlayWatchRequest

/**
 * Asks the server whether a title may be played now (yatha-content/api/movie/watch). Screens
 * open the player only after a successful playWatchResponse.
 */
class WatchViewModel(
    val repository: ApiRepository3
) : ViewModel() {

    @JvmField
    val playWatchResponse = EventLiveData<NetworkResult<*>?>()

    fun playWatch(request: PlayWatchRequest) {
        launchRequest(playWatchResponse) { repository.safeApiCall { repository.apiService.playWatch(request) } }
    }
}
