package app.viewmodel

import androidx.lifecycle.LiveData
import com.lorrovia.yatha.network.response.PartnerDetailResponse
import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import app.livedata.EventLiveData
import app.network.flows.ApiRepository
import kotlinx.coroutines.launch

class PartnerViewModel(
    val repository: ApiRepository
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableDetail = EventLiveData<NetworkResult<*>?>()
    val detail: EventLiveData<NetworkResult<*>?> = mutableDetail

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>?>()
    val events: EventLiveData<NetworkResult<*>?> = mutableEvents

    /**
     * Requests the partner detail for the given request.
     */
    fun fetchPartnerDetail(request: PartnerDetailRequest) {
        // Each call launches its own job and calls are not deduplicated, so overlapping requests
        // can both post to the holders. Clearing the view model cancels them.
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 3))
    }


    /** Partner detail payloads (set on state by the partner collector); null after a failure. */
    val partnerDetailResponse: LiveData<PartnerDetailResponse?> = payloadsOf(mutableState)

    fun getPartnerDetail(request: PartnerDetailRequest) {
        fetchPartnerDetail(request)
    }
}
