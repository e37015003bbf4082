package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.FavouriteRedeemRepository
import app.tasks.CoroutineTask
import kotlinx.coroutines.launch

class PagesViewModel(
    val repository: FavouriteRedeemRepository
) :
    ViewModel() {


    val mutableState = EventLiveData<PurchaseViewState>()
    val state: EventLiveData<PurchaseViewState>
        get() = mutableState

    val mutableEvents = EventLiveData<PurchaseViewEvent>()
    val events: EventLiveData<PurchaseViewEvent>
        get() = mutableEvents


    /**
     * Loading starts at construction in viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch(
            block = CoroutineTask(this, null, 22)
        )
    }


}
