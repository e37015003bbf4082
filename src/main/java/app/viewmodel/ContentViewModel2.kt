package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.LiveChannelRepository
import com.lorrovia.yatha.network.base.NetworkResult

/**
 * Live channel listing (yatha-live/api/liveChannel/getListing) for screens that show the live
 * channel row.
 */
class ContentViewModel2(
    val repository: LiveChannelRepository
) : ViewModel() {

    /** Set by the shared result collector (kind 10) and by loadLiveChannels. */
    @JvmField
    val contentEvent = EventLiveData<NetworkResult<*>>()

    val liveChannelResponse: LiveData<NetworkResult<*>> = contentEvent

    fun loadLiveChannels() {
        launchRequest(contentEvent) { repository.safeApiCall { repository.apiService.getLiveChannelNew() } }
    }
}
