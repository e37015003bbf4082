package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.SportServiceHolder
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SportDetailRequest
import kotlinx.coroutines.launch

/**
 * Loads one sport item's detail (yatha-sport/api/sport/detail); the whole result, Loading
 * first, goes to [sportDetailResponse]. The request itself runs in [SportDetailRequestTask].
 */
class SportDetailViewModel(val repository: SportServiceHolder) : ViewModel() {

    @JvmField
    val sportDetailState = MutableLiveData<NetworkResult<*>>()
    val sportDetailResponse: LiveData<NetworkResult<*>> = sportDetailState

    fun getSportDetail(request: SportDetailRequest) {
        viewModelScope.launch(block = SportDetailRequestTask(this, request, null, 18))
    }
}
