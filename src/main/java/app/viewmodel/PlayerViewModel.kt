/*
 * Holds the player screen's two result holders and starts its requests in viewModelScope, so they
 * are cancelled when the view model is cleared. fetchContent runs a CoroutineTask of kind 26 built
 * on this view model. sendWatchProgress and its alias reportWatch launch a NetworkRequestLambda of
 * kind 4 that carries the watch request.
 */
package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.request.PlayWatchRequest
import app.livedata.EventLiveData
import app.network.flows.ApiRepository3
import app.tasks.CoroutineTask
import kotlinx.coroutines.launch

class PlayerViewModel(
    val repository: ApiRepository3
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>>()
    val events: EventLiveData<NetworkResult<*>> = mutableEvents

    fun fetchContent() {
        // The task receives the launched coroutine's own scope as its argument.
        viewModelScope.launch { CoroutineTask(this@PlayerViewModel, 26)(this) }
    }

    fun sendWatchProgress(request: PlayWatchRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 4))
    }


    /** Reports the watched position of a video (player screens). */
    fun reportWatch(request: PlayWatchRequest) = sendWatchProgress(request)
}
