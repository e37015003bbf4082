/*
 * deleteLastWatch passes the API call to runRequest, which writes the NetworkResult into
 * deleteState; screens observe only the read-only view.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.LastWatchRepository
import app.viewmodel.runRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest

/**
 * Removes a "continue watching" entry once its content has been watched to the end
 * (yatha-user/api/customer/deleteLastWatch).
 */
class DeleteLastWatchViewModel(val repository: LastWatchRepository) : ViewModel() {

    /**
     * Only this view model can post here; each call replaces the last value, and a late observer
     * gets the latest one.
     */
    private val deleteState = MutableLiveData<NetworkResult<*>>()
    val deleteLastWatchResponse: LiveData<NetworkResult<*>> = deleteState

    fun deleteLastWatch(request: DeleteLastWatchRequest) {
        runRequest(repository, deleteState) { repository.apiService.deleteLastWatch(request) }
    }
}
