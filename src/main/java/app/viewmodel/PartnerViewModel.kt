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

    /** Content types a partner offers (shorts, videos), for the partner profile tabs. */
    val preloadResult = EventLiveData<NetworkResult<*>?>()

    fun loadAvailableTypes(request: com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest) {
        launchRequest(preloadResult) { repository.safeApiCall { repository.apiService.getPartnerAvailableContentType(request) } }
    }

    /** All partners, for the partner list screen. */
    val partnerListResult = EventLiveData<NetworkResult<*>?>()
    val partnerListLiveData: LiveData<com.lorrovia.yatha.network.response.PartnerListResponse?> = payloadsOf(partnerListResult)

    fun partnerList() {
        launchRequest(partnerListResult) { repository.safeApiCall { repository.apiService.getPartnerList() } }
    }

    /** Outcome of [logout], Loading first. */
    val logoutResult = EventLiveData<NetworkResult<*>?>()

    /**
     * Ends the session on the server with the stored spend time id (-1 when none), so the user
     * can log in again, e.g. before a purchase.
     */
    fun logout() {
        val request = com.lorrovia.yatha.network.request.UserSpendTimeRequest(com.bumptech.glide.user.userSpendTimeId ?: -1L)
        launchRequest(logoutResult) { repository.safeApiCall { repository.apiService.logoutV2(request) } }
    }
}
