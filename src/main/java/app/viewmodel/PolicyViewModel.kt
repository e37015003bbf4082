package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.ApiServiceHolder
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.SupportResponse

/**
 * The support configuration (yatha-common/api/getSupportList): FAQ, terms and policy links,
 * contact numbers.
 */
class PolicyViewModel(
    val repository: ApiServiceHolder
) : ViewModel() {

    @JvmField
    val supportState = EventLiveData<NetworkResult<*>>()

    /** Support payloads; null after a failure. */
    val supportResponse: LiveData<SupportResponse?> = payloadsOf(supportState)

    fun loadSupport() {
        launchRequest(supportState) { repository.safeApiCall { repository.service.getSupport() } }
    }
}
