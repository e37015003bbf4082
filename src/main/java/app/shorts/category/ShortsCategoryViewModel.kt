/*
 * Loads shorts for one category into a single event stream: getShortsByCategory launches
 * collectCategoryDetails in viewModelScope and passes it this view model.
 */
package app.shorts.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shorts.collectCategoryDetails
import app.livedata.EventLiveData
import app.shorts2.ShortsRepository
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.launch

class ShortsCategoryViewModel(val repository: ShortsRepository) : ViewModel() {

    /**
     * stateView, loadState and mShortsByCategoryResponse all return this same object, so observers
     * of any of them see the same events.
     */
    val _stateView = EventLiveData<NetworkResult<Any?>>()
    val stateView: EventLiveData<NetworkResult<Any?>> = _stateView

    /** Written by the category collector (e1.a0_2 kind 3). */
    val loadState: EventLiveData<NetworkResult<Any?>>
        get() = _stateView

    val mShortsByCategoryResponse: EventLiveData<NetworkResult<Any?>>
        get() = stateView

    fun getShortsByCategory(categoryId: Int, page: Int) {
        // viewModelScope cancels the load when the view model is cleared.
        viewModelScope.launch {
            collectCategoryDetails(this@ShortsCategoryViewModel, categoryId, page)
        }
    }
}
