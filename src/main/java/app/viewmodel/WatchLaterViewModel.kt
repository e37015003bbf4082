/*
 * Runs the user's watch-later add, remove, list and shorts-list requests. Each public method
 * passes the repository, one result holder and one body holder to runRequest, together with the
 * API call to make. Each request has its own pair of holders, so one call's answer does not land
 * in another's. The body holders stay private and are exposed only as read-only LiveData, some
 * under two names.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.WatchLaterRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import com.lorrovia.yatha.network.response.ShortsWatchLaterListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterListResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse

/**
 * Watch-later list of the user (yatha-user/api/customer/watchLater, deleteWatchLater,
 * watchLaterList and the shorts list). Whole results go to the states, bodies to the data holders.
 */
class WatchLaterViewModel(val repository: WatchLaterRepository) : ViewModel() {

    /**
     * The result holders are public MutableLiveData fields so Java code can reach them directly;
     * add and remove also have read-only views below.
     */
    @JvmField
    val addState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val listState = MutableLiveData<NetworkResult<*>>()
    @JvmField
    val removeState = MutableLiveData<NetworkResult<*>>()
    /** Result of the shorts list. */
    @JvmField
    val clearState = MutableLiveData<NetworkResult<*>>()

    val watchLaterAddResponse: LiveData<NetworkResult<*>> = addState
    val watchLaterRemoveResponse: LiveData<NetworkResult<*>> = removeState

    private val addBody = MutableLiveData<WatchLaterResponse?>()
    private val removeBody = MutableLiveData<SuccessResponse?>()
    private val listBody = MutableLiveData<WatchLaterListResponse?>()
    private val shortsBody = MutableLiveData<ShortsWatchLaterListResponse?>()

    val addWatchLaterResponse: LiveData<WatchLaterResponse?> = addBody
    val removeWatchLaterResponse: LiveData<SuccessResponse?> = removeBody
    /**
     * Same holder as removeWatchLaterResponse, so both names always show the same removal body.
     */
    val removeWatchLaterData: LiveData<SuccessResponse?> = removeBody
    val watchLaterListData: LiveData<WatchLaterListResponse?> = listBody
    val shortsWatchLaterData: LiveData<ShortsWatchLaterListResponse?> = shortsBody

    fun saveWatchLater(request: SaveWatchLaterRequest) {
        runRequest(repository, addState, addBody) { repository.apiService.watchLaterSave(request) }
    }

    fun removeWatchLater(request: RemoveWatchLaterRequest) {
        runRequest(repository, removeState, removeBody) { repository.apiService.watchLaterRemove(request) }
    }

    fun getWatchLaterList(request: WatchLaterListRequest) {
        runRequest(repository, listState, listBody) { repository.apiService.getWatchLaterList(request) }
    }

    fun getShortsWatchLaterList(request: WatchLaterListRequest) {
        // The shorts list reports its result on clearState rather than listState, so observers of
        // the regular list do not receive it.
        runRequest(repository, clearState, shortsBody) { repository.apiService.getShortsWatchLaterList(request) }
    }
}
