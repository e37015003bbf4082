/*
 * updateToken is a suspend function, so the caller supplies the coroutine; requestInto posts the
 * safeApiCall result into updateTokenResponse.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.UpdateTokenRepository
import app.viewmodel.requestInto
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UpdateTokenRequest

/**
 * Sends the device's push token (yatha-user/api/customer/updateDeviceToken).
 */
class FCMTokenViewModel(
    val repository: UpdateTokenRepository
) : ViewModel() {

    @JvmField
    val updateTokenResponse = EventLiveData<NetworkResult<*>?>()

    suspend fun updateToken(request: UpdateTokenRequest) {
        requestInto(updateTokenResponse) { repository.safeApiCall { repository.apiService.updateToken(request) } }
    }
}
