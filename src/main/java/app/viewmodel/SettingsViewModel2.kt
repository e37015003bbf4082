/*
 * Loads live channel data for screens that observe typed payloads. loadLiveChannels suspends
 * through two requests in turn: the channel listing goes into mutableState, then the live TV list
 * into mutableEvents. liveChannelResponse and liveTvResponse map those holders to their payload
 * types through payloadsOf. The caller must supply the coroutine, since nothing here launches one.
 */
package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.DualApiRepository
import androidx.lifecycle.LiveData
import com.lorrovia.yatha.network.request.EmptyRequest
import com.lorrovia.yatha.network.response.LiveChannelNewResponse
import com.lorrovia.yatha.network.response.LiveTVListResponse

class SettingsViewModel2(
    val repository: DualApiRepository
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>?>()
    val events: EventLiveData<NetworkResult<*>?> = mutableEvents


    /** Live channel payloads (yatha-live/api/liveChannel/getListing) posted to mutableState. */
    val liveChannelResponse: LiveData<LiveChannelNewResponse?> = payloadsOf(mutableState)

    /** Live TV list payloads (yatha-live/api/liveChannel/list) posted to mutableEvents. */
    val liveTvResponse: LiveData<LiveTVListResponse?> = payloadsOf(mutableEvents)

    /** Loads the live channel listing, then the live TV list. */
    suspend fun loadLiveChannels() {
        requestInto(mutableState) { repository.safeApiCall { repository.apiService.getLiveChannelNew() } }
        // Runs only after the first requestInto has returned, so the channel listing's result is
        // posted before the live TV list is requested.
        requestInto(mutableEvents) { repository.safeApiCall { repository.apiService.getLiveTVList(EmptyRequest()) } }
    }
}
