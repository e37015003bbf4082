/*
 * Fetches the live TV list. loadLiveTvList builds a new EmptyRequest for each call and hands it to
 * launchRequest, which targets liveTvState. Screens observe it through liveTvResponse.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.EmptyRequestRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.EmptyRequest

/**
 * The live TV channel list (liveChannel/list), requested with an empty body.
 */
class LiveDataViewModel(
    val repository: EmptyRequestRepository
) : ViewModel() {

    @JvmField
    val liveTvState = EventLiveData<NetworkResult<*>>()

    /**
     * Read-only view of the same holder.
     */
    val liveTvResponse: LiveData<NetworkResult<*>> = liveTvState

    fun loadLiveTvList() {
        launchRequest(liveTvState) { repository.safeApiCall { repository.apiService.getLiveTVList(EmptyRequest()) } }
    }
}
