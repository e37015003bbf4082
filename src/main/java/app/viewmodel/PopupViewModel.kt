package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceGateway
import com.bumptech.glide.appContext
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SavePopupRequest
import com.lorrovia.yatha.network.request.UserSpendTimeRequest
import kotlinx.coroutines.launch

/**
 * Reports popup actions (yatha-user/api/customer/savePopup) and refreshes the header-enrichment
 * login that decides which popup flow the home screen follows.
 */
class PopupViewModel(
    val repository: ApiServiceGateway
) : ViewModel() {

    /** Result of the last savePopup call, set by the shared result collector (kind 15). */
    @JvmField
    val popupState = EventLiveData<NetworkResult<*>?>()

    /** Result of the header-enrichment login started by refresh. */
    @JvmField
    val popupResponse = EventLiveData<NetworkResult<*>?>()

    fun savePopup(request: SavePopupRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 11))
    }

    /**
     * Repeats the header-enrichment login with the stored spend_time_id (-1 when none).
     */
    fun refresh() {
        val spendTimeId = appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)
            ?.getLong("spend_time_id", -1L) ?: -1L
        launchRequest(popupResponse) {
            repository.safeApiCall { repository.apiService.doHeLogin(UserSpendTimeRequest(spendTimeId)) }
        }
    }
}
