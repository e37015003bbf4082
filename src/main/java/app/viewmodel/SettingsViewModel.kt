package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.ApiServiceHolder2
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.AppTourResponse

/**
 * Loads the app tour pages (yatha-common/api/appTour/list).
 */
class SettingsViewModel(
    val repository: ApiServiceHolder2
) : ViewModel() {

    /** Raw results; the shared result collector (kind 5) also sets this holder. */
    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>?>()

    /** Tour payloads only; null after a failed call. */
    val state: LiveData<AppTourResponse?> = payloadsOf(mutableState)

    fun loadAppTour() {
        launchRequest(mutableState) { repository.safeApiCall { repository.apiService.getAppTour() } }
    }
}
