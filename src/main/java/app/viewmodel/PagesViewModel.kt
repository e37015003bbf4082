package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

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


    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>>
        get() = mutableState

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>>()
    val events: EventLiveData<NetworkResult<*>>
        get() = mutableEvents


    /**
     * Loading starts at construction in viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch { CoroutineTask(this@PagesViewModel, 22)(this) }
    }



    /**
     * Favourite reward items, from the list reply the init request posts to [mutableState]; the
     * list screen replaces its rows with each delivery.
     */
    val favouriteListReceiver = androidx.lifecycle.MediatorLiveData<List<com.lorrovia.yatha.model.loyalty.BaseRewardVO>>().apply {
        addSource(mutableState) { result ->
            ((result as? NetworkResult.Success<*>)?.data as? com.lorrovia.yatha.network.response.loyalty.FavouriteRedeemListResponse)
                ?.data?.let { value = it.redeemItemFavouriteList }
        }
    }

    /** The last edit reply; the list redraws its rows on each one. */
    val selectedFavouriteStatusReceiver = EventLiveData<Any?>()

    /**
     * Asks for a reward's detail (the repository's flow calls the redeem-detail endpoint); each
     * result goes to [mutableEvents], which the list screen hands to its detail handler, and to the
     * status receiver.
     */
    suspend fun editFavourite(request: com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest) {
        repository.editFavouriteRedeem(request).collect {
            mutableEvents.setValue(it as NetworkResult<*>)
            selectedFavouriteStatusReceiver.setValue(it)
        }
    }
}
