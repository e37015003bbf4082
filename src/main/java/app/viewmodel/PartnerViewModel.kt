package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import app.livedata.EventLiveData
import app.network.flows.PartnerServiceHolder
import kotlinx.coroutines.launch

class PartnerViewModel(
    val repository: PartnerServiceHolder
) : ViewModel() {

    private val mutableState = EventLiveData<PartnerState>()
    val state: EventLiveData<PartnerState> = mutableState

    private val mutableDetail = EventLiveData<Result<PartnerDetailResponse>?>()
    val detail: EventLiveData<Result<PartnerDetailResponse>?> = mutableDetail

    private val mutableEvents = EventLiveData<PartnerEvent?>()
    val events: EventLiveData<PartnerEvent?> = mutableEvents

    /**
     * Requests the partner detail for the given request.
     */
    fun fetchPartnerDetail(request: PartnerDetailRequest) {
        // Each call launches its own job and calls are not deduplicated, so overlapping requests
        // can both post to the holders. Clearing the view model cancels them.
        viewModelScope.launch(block = NetworkRequestLambda(this, request, null, 3))
    }

}
