/*
 * Keeps recent-search results in three event holders, one per operation, and derives typed payload
 * views from each. fetchRecent and clearRecent start their calls through launchRequest.
 * deleteRecent goes through NetworkRequestLambda with kind 6. clearRecentList suspends its caller
 * while writing to the same holder as clearRecent.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.SessionRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RecentDeleteRequest
import com.lorrovia.yatha.network.response.RecentListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import kotlinx.coroutines.launch

/**
 * Recent searches: the list (yatha-content/api/search/recentList), deleting one entry and
 * clearing them all. LoyaltyFlowResultEmitter fills the holders: 0 list, 1 clear, 2 delete.
 */
class LoyaltyFlowViewModel(
    val repository: SessionRepository
) : ViewModel() {

    @JvmField
    val loadState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val detailState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val verifyState = EventLiveData<NetworkResult<*>>()

    /**
     * Holder names do not match their use: detailState carries clear results and verifyState
     * carries delete results.
     */
    val recentListLive: LiveData<RecentListResponse?> = payloadsOf(loadState)
    val clearLive: LiveData<SuccessResponse?> = payloadsOf(detailState)
    val deleteLive: LiveData<SuccessResponse?> = payloadsOf(verifyState)

    fun fetchRecent() {
        launchRequest(loadState) { repository.safeApiCall { repository.apiService.getRecentList() } }
    }

    fun clearRecent() {
        launchRequest(detailState) { repository.safeApiCall { repository.apiService.clearRecentSearch() } }
    }

    fun deleteRecent(request: RecentDeleteRequest) {
        // Unlike the other calls, this one carries its request object into the lambda.
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 6))
    }

    /** Clears every recent search and waits for the answer (posted to clearLive). */
    suspend fun clearRecentList() {
        // Shares detailState with clearRecent, so clearLive observers cannot tell which of the two
        // produced a result.
        requestInto(detailState) { repository.safeApiCall { repository.apiService.clearRecentSearch() } }
    }
}
