package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.SeriesDetailRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SeriesDetailRequest
import kotlinx.coroutines.launch

/**
 * Series detail of one season (yatha-content/api/series/detail), re-requested whenever the
 * season spinner changes.
 */
class StatusViewModel(
    val repository: SeriesDetailRepository
) : ViewModel() {

    /** Posted by the shared result collector (kind 16), so it may be written off the main thread. */
    @JvmField
    val statusState = MutableLiveData<NetworkResult<*>?>()

    val seriesDetailResponse: LiveData<NetworkResult<*>?> = statusState

    fun fetchSeriesDetail(request: SeriesDetailRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 16))
    }
}
