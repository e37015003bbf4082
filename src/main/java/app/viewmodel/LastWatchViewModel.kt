package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.LastWatchRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.lorrovia.yatha.network.response.LastWatchResponse

/**
 * Saves the resume position of a movie, episode or sport item (yatha-user/api/customer/lastWatch).
 */
class LastWatchViewModel(val repository: LastWatchRepository) : ViewModel() {

    /** Whole result of the last save, Loading first. */
    @JvmField
    val lastWatchState = MutableLiveData<NetworkResult<*>>()
    val state: LiveData<NetworkResult<*>> = lastWatchState

    private val mutableLastWatchResponse = MutableLiveData<LastWatchResponse?>()
    val lastWatchResponse: LiveData<LastWatchResponse?> = mutableLastWatchResponse

    fun saveLastWatch(request: LastWatchRequest) {
        runRequest(repository, lastWatchState, mutableLastWatchResponse) { repository.apiService.setLastWatch(request) }
    }

    /** Same request as [saveLastWatch]; the detail screens call it when the position changes. */
    fun updateLastWatch(request: LastWatchRequest) = saveLastWatch(request)

    /** Result of a one-time purchase started from a detail screen, Loading first. */
    @JvmField
    val purchaseState = MutableLiveData<NetworkResult<*>>()

    /** Buys a single title with the request the detail screen prepared (phone number set). */
    fun purchaseOneTime(request: com.lorrovia.yatha.network.request.OneTimePurchaseRequest) {
        launchRequest(purchaseState) { repository.safeApiCall { repository.apiService.doOneTimePurchase(request) } }
    }
}
