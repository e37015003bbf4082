/*
 * Each public request method launches a NetworkRequestLambda in viewModelScope with its own kind
 * number (12 to 15), and the raw NetworkResult holders below are filled from there. Category list
 * and search payloads are read through payloadsOf views of errorState and resultState, which skip
 * Loading states and pass an error without a payload on as null.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.SearchRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.CategoryListRequest
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest
import com.lorrovia.yatha.network.request.SearchPreloadRequest
import com.lorrovia.yatha.network.request.SearchRequest
import com.lorrovia.yatha.network.response.CategoryListResponse
import com.lorrovia.yatha.network.response.SearchResponse
import kotlinx.coroutines.launch

/**
 * Search screens: category lists, the search preload (recent and popular), saving a search to
 * history and the search itself. SearchResultEmitter fills the holders.
 */
class SearchViewModel(
    val repository: SearchRepository
) : ViewModel() {

    @JvmField
    val historyState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val errorState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val searchState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val suggestState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val resultState = EventLiveData<NetworkResult<*>>()

    /** Category list payloads (emitter kind 1). */
    val categoryList: LiveData<CategoryListResponse?> = payloadsOf(errorState)
    /**
     * Same object as categoryList, so both names deliver the same payloads.
     */
    val categoryResponseLiveData: LiveData<CategoryListResponse?> = categoryList
    /**
     * Raw holder exposed unchanged, so observers also see Loading and error results.
     */
    val preloadResponseLiveData: LiveData<NetworkResult<*>> = searchState
    val saveHistoryResponseLiveData: LiveData<NetworkResult<*>> = suggestState

    /** Search result payloads (emitter kind 4). */
    val searchResponseLiveData: LiveData<SearchResponse?> = payloadsOf(resultState)
    val searchResult: LiveData<SearchResponse?> = searchResponseLiveData

    /**
     * Kind 12 selects the category list request inside NetworkRequestLambda; clearing the view
     * model cancels the job.
     */
    fun getCategoryList(request: CategoryListRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 12))
    }

    fun searchPreload(request: SearchPreloadRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 13))
    }

    fun saveSearchHistory(request: SaveSearchHistoryRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 14))
    }

    /**
     * Each call starts a new coroutine without cancelling an earlier search, so results may arrive
     * in either order.
     */
    fun search(request: SearchRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 15))
    }
}
