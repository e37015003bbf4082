package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceHolderB
import kotlinx.coroutines.launch

class ContentViewModel3(
    val repository: ApiServiceHolderB
) : ViewModel() {

    private val mutableState = EventLiveData<ForUiState>()
    val state: EventLiveData<ForUiState> = mutableState

    private val mutableEvents = EventLiveData<ForUiEvent?>()
    val events: EventLiveData<ForUiEvent?> = mutableEvents

    /**
     * Launches the repository collection in the view model scope.
     */
    fun load() {
        // Each call launches a separate job in viewModelScope, so repeated loads run side by side,
        // and all of them are cancelled when the view model is cleared.
        viewModelScope.launch(block = RepositoryCollectContinuation(this, null, 0))
    }
}
