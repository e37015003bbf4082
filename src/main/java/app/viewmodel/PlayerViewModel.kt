package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.request.PlayWatchRequest
import app.livedata.EventLiveData
import app.network.flows.PlayerRepository
import app.tasks.ItemCollector
import kotlinx.coroutines.launch

class PlayerViewModel(
    val repository: PlayerRepository
) : ViewModel() {

    private val mutableState = EventLiveData<PlayerState>()
    val state: EventLiveData<PlayerState> = mutableState

    private val mutableEvents = EventLiveData<PlayerEvent>()
    val events: EventLiveData<PlayerEvent> = mutableEvents

    fun fetchContent() {
        // Each call starts another job, so repeated calls overlap.
        viewModelScope.launch(block = ItemCollector(this, null, 26))
    }

    fun sendWatchProgress(request: PlayWatchRequest) {
        // Fire-and-forget: the caller gets no result, and the send is cancelled if the view model
        // is cleared first.
        viewModelScope.launch(block = NetworkRequestLambda(this, request, null, 4))
    }

}
