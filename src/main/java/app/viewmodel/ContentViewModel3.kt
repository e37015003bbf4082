/*
 * Exposes a state channel and a nullable events channel, and starts repository collection only
 * when load is called.
 */
package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceHolderB
import kotlinx.coroutines.launch

class ContentViewModel3(
    val repository: ApiServiceHolderB
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>?>()
    val events: EventLiveData<NetworkResult<*>?> = mutableEvents

    /**
     * Launches the repository collection in the view model scope.
     */
    fun load() {
        // Each call launches a new coroutine without cancelling earlier ones, so repeated calls
        // run side by side until the view model is cleared.
        viewModelScope.launch(block = RepositoryCollectContinuation(this, null, 0))
    }
}
