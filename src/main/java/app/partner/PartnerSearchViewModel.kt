package app.partner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.api.call.ContinuationFlow
import app.network.flows.ApiRepository
import app.network.flows.PlanRetryFlow
import app.ui2.RequestCoroutine
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PartnerSearchViewModel(
    val repository: ApiRepository
) : ViewModel() {
    val mutableResults = EventLiveData<NetworkResult<Any>>()
    /**
     * The public names refer to the same objects as the mutable ones, not read-only copies.
     */
    val results = mutableResults
    val mutableLoading = EventLiveData<NetworkResult<Any>>()
    val loading = mutableLoading

    /** Partners of the selected category (search results), one NetworkResult per emission. */
    val searchResult = mutableResults

    /** The partner category list (preload), one NetworkResult per emission. */
    val preloadResult = mutableLoading

    /**
     * Loads the category list: emits Loading, then the preload call's result, into
     * [preloadResult]. The call runs on Dispatchers.IO; values are posted on the caller's
     * dispatcher.
     */
    suspend fun getFullData() {
        val repository = repository
        ContinuationFlow<Any?> { collector -> PlanRetryFlow(repository).invoke(collector) }
            .flowOn(Dispatchers.IO)
            .collect(PartnerSearchCollector(this, 1))
    }

    fun loadPartners(partyId: Int) {
        val scope = viewModelScope
        // The request runs in viewModelScope, so it is cancelled when this view model is cleared.
        scope.launch { RequestCoroutine(this@PartnerSearchViewModel, partyId, 2).run() }
    }

}
