/*
 * Each operation pairs a public state holder with a private body holder. It passes both, with the
 * matching apiService call, to runRequest. The Int overloads wrap the id in a FavouriteRequest and
 * then take the same path. Screens read bodies through read-only LiveData views, and removeBody is
 * exposed under two names.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.FavouriteRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.FavouriteListRequest
import com.lorrovia.yatha.network.request.FavouriteRequest
import com.lorrovia.yatha.network.response.FavouriteListResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Adds, removes and lists favourite movies (yatha-user/api/favourite/movie/add, remove, list).
 * Each request posts its whole result to a state (Loading first) and its body to a data holder.
 */
class FavouriteViewModel(val repository: FavouriteRepository) : ViewModel() {

    @JvmField
    val addState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val listState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val removeState = MutableLiveData<NetworkResult<*>>()

    /** Whole results, for screens that handle loading and errors themselves. */
    val favouriteAddResponse: LiveData<NetworkResult<*>> = addState
    val favouriteRemoveResponse: LiveData<NetworkResult<*>> = removeState

    /**
     * Private, so only the runRequest calls in this class set bodies; observers go through the
     * read-only views.
     */
    private val addBody = MutableLiveData<SuccessResponse?>()
    private val removeBody = MutableLiveData<SuccessResponse?>()
    private val listBody = MutableLiveData<FavouriteListResponse?>()

    /** Response bodies only. */
    val addFavouriteResponse: LiveData<SuccessResponse?> = addBody
    val removeFavouriteResponse: LiveData<SuccessResponse?> = removeBody
    /**
     * Second name for the same removeBody holder, so observers of either one see identical values.
     */
    val removeFavouriteData: LiveData<SuccessResponse?> = removeBody
    val favouriteListData: LiveData<FavouriteListResponse?> = listBody

    fun addFavourite(request: FavouriteRequest) {
        runRequest(repository, addState, addBody) { repository.apiService.getFavouriteAdd(request) }
    }

    fun addFavourite(movieId: Int) = addFavourite(FavouriteRequest(movieId))

    fun removeFavourite(request: FavouriteRequest) {
        runRequest(repository, removeState, removeBody) { repository.apiService.getFavouriteRemove(request) }
    }

    fun removeFavourite(movieId: Int) = removeFavourite(FavouriteRequest(movieId))

    /**
     * The list result has no separate LiveData view; callers that need Loading or errors observe
     * listState directly.
     */
    fun getFavouriteList(request: FavouriteListRequest) {
        runRequest(repository, listState, listBody) { repository.apiService.getFavouriteList(request) }
    }
}
