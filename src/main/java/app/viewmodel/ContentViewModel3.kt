package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceHolderB
import kotlinx.coroutines.launch
import android.app.Activity
import androidx.lifecycle.LiveData
import app.binding.ShareAppBinding
import com.lorrovia.yatha.network.response.ShareAppResponse
import com.lorrovia.yatha.network.response.ShareResponse

class ContentViewModel3(
    val repository: ApiServiceHolderB
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    /**
     * Share link payloads (yatha-user/api/share/getShareReferralCode); null after a failure. Each
     * opens the share sheet, so it is delivered once: a recreated screen doesn't share again.
     */
    val state: LiveData<ShareResponse?> = eventPayloadsOf(mutableState)

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>?>()
    /** Share-app page payloads (yatha-user/api/share/getShareApp); null after a failure. */
    val events: LiveData<ShareAppResponse?> = payloadsOf(mutableEvents)

    /**
     * Launches the repository collection in the view model scope.
     */
    fun load() {
        // Each call launches a separate job in viewModelScope, so repeated loads run side by side,
        // and all of them are cancelled when the view model is cleared.
        launchRequest(mutableState) { repository.safeApiCall { repository.apiService.getShare() } }
    }

    /** Requests the share link; the screen opens the share sheet when it arrives. */
    fun shareApp() {
        load()
    }

    /** The share button of the share-app screen: requests the share link. */
    fun onShare(activity: Activity, binding: ShareAppBinding) {
        load()
    }

    /** The terms link the share-app screen last asked for. */
    var termsLink: String? = null
        private set

    /**
     * Reloads the share-app page (its overview, benefits and terms link) for the terms view;
     * [link] is the terms link shown at the time.
     */
    fun getShareAppContent(link: String?) {
        termsLink = link
        launchRequest(mutableEvents) { repository.safeApiCall { repository.apiService.getShareApp() } }
    }

    /** Loads the share-app page: referral code, count, overview, benefits and terms link. */
    suspend fun fetchShareApp() {
        requestInto(mutableEvents) { repository.safeApiCall { repository.apiService.getShareApp() } }
    }
}
