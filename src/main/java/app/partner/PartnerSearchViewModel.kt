/*
 * Exposes partner search results and loading state as EventLiveData and starts a partner request
 * inside viewModelScope, so the work is cancelled when the ViewModel is cleared.
 */
package app.partner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiRepository
import app.ui2.RequestCoroutine
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.launch

class PartnerSearchViewModel(
    val repository: ApiRepository
) : ViewModel() {
    val mutableResults = EventLiveData<NetworkResult<Any>>()
    /**
     * results and loading are the same objects as their mutable counterparts, not read-only
     * copies.
     */
    val results = mutableResults
    val mutableLoading = EventLiveData<NetworkResult<Any>>()
    val loading = mutableLoading

    fun loadPartners(partyId: Int) {
        val scope = viewModelScope
        // The request is handed to RequestCoroutine with this ViewModel, the party id and the kind
        // value 2, and it runs inside the launched coroutine.
        scope.launch { RequestCoroutine(this@PartnerSearchViewModel, partyId, 2).run() }
    }

}
