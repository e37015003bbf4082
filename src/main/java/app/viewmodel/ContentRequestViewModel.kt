package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.call.ContinuationFlow
import app.livedata.EventLiveData
import app.network.flows.ContentFlow
import app.network.flows.ContentRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.response.ContentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Loads content listings (yatha-sport/api/content/getContentList) for the videos and sports tabs
 * and the movie and series lists.
 */
class ContentRequestViewModel(
    val repository: ContentRepository
) : ViewModel() {

    /** Set by the shared result collector (kind 7). */
    @JvmField
    val state = EventLiveData<NetworkResult<*>>()

    /** Content payloads only; a failed call gives null. */
    val contentResponse: LiveData<ContentResponse?> = payloadsOf(state)
    val contentData: LiveData<ContentResponse?> = contentResponse
    val contentResponseLiveData: LiveData<ContentResponse?> = contentResponse
    val contentState: LiveData<ContentResponse?> = contentResponse

    fun fetchContent(request: ContentRequest) {
        viewModelScope.launch {
            ContinuationFlow<NetworkResult<*>> { ContentFlow(repository, request)(it) }
                .flowOn(Dispatchers.IO)
                .collect(e1.a0_2(this@ContentRequestViewModel, 7))
        }
    }
}
