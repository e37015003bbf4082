package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.RelatedApiRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RelatedMoreRequest
import com.lorrovia.yatha.network.response.RelatedMoreResponse
import kotlinx.coroutines.launch

/**
 * Pages of related titles (yatha-content/api/movie/getRelatedMovieList) for the related list
 * screen.
 */
class ListViewModel(
    val repository: RelatedApiRepository
) : ViewModel() {

    /** Set by the shared result collector (kind 14). */
    @JvmField
    val listEvent = EventLiveData<NetworkResult<*>>()

    /** Related title payloads; a failed page gives null. */
    val listResponseLiveData: LiveData<RelatedMoreResponse?> = payloadsOf(listEvent)

    fun getRelatedList(request: RelatedMoreRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 9))
    }
}
