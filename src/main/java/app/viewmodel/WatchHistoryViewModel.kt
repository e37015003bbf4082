package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.HomeRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.network.response.LastWatchAllResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "Continue watching" (J21/J22): the last-watched list and removing an entry from it.
 */
class WatchHistoryViewModel(
    val repository: HomeRepository
) : ViewModel() {

    // Raw results, written by the generated dispatcher (WatchHistoryResultEmitter).
    @JvmField val historyState = EventLiveData<NetworkResult<*>>()
    @JvmField val deleteState = EventLiveData<NetworkResult<*>>()

    /** Last-watched list body (null when the call failed without one). */
    val lastWatchData = EventLiveData<LastWatchAllResponse?>()
    val watchListLocalResponse: EventLiveData<LastWatchAllResponse?> get() = lastWatchData

    /** Delete result body (null when the call failed without one). */
    val deleteLastWatchData = EventLiveData<SuccessResponse?>()
    val mDeleteLastWatchResponse: EventLiveData<SuccessResponse?> get() = deleteLastWatchData

    fun getLastWatchList() {
        viewModelScope.launch {
            historyState.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.lastWatchList() } }
            historyState.setValue(result)
            lastWatchData.setValue(result.data)
        }
    }

    fun getAllLastWatch() = getLastWatchList()

    fun deleteLastWatch(request: DeleteLastWatchRequest) {
        viewModelScope.launch {
            deleteState.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.deleteLastWatch(request) } }
            deleteState.setValue(result)
            deleteLastWatchData.setValue(result.data)
        }
    }
}
