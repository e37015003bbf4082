package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.ChangePhoneRepository
import com.bumptech.glide.appContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.request.ProfileRequest
import com.lorrovia.yatha.network.request.UpdatePhoneRequest
import com.lorrovia.yatha.network.request.UserSpendTimeRequest
import com.lorrovia.yatha.network.request.ValidateChangePhoneRequest
import com.lorrovia.yatha.network.response.GetBalanceResponse
import com.lorrovia.yatha.network.response.SpecialOfferResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * View model behind the home tab, the main shell (logout, full screen) and the profile screens:
 * home data, version status, balance and offers, profile edits and phone change.
 */
class HomeViewModel(
    val repository: ChangePhoneRepository
) : ViewModel() {

    // Holders set by HomeResultEmitter, one per kind 0 to 6.
    @JvmField
    val detailState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val bannerState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val rowState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val footerState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val genreState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val listState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val promoState = EventLiveData<NetworkResult<*>>()

    /** Balance payloads posted to detailState. */
    val detailStateView: LiveData<GetBalanceResponse?> = payloadsOf(detailState)

    /** Special offer payloads posted to rowState. */
    val rowStateView: LiveData<SpecialOfferResponse?> = payloadsOf(rowState)

    /** Home data (yatha-sport/api/home/getHomeData). */
    val homeResponse = EventLiveData<NetworkResult<*>?>()

    /** A plain SuccessResponse result that the home tab shows errors of; no call of the app posts to it. */
    val statusResponse = EventLiveData<NetworkResult<*>?>()

    val profileResponse = EventLiveData<NetworkResult<*>?>()
    val updateProfileResponse = EventLiveData<NetworkResult<*>?>()
    val validateChangePhoneResponse = EventLiveData<NetworkResult<*>?>()
    val updatePhoneResponse = EventLiveData<NetworkResult<*>?>()

    private val logoutResult = EventLiveData<NetworkResult<*>?>()

    /**
     * The logout body, or null when the call failed without one. Delivered once: a success
     * recreates the main screen, which must not see it again.
     */
    val logoutResponse = EventLiveData<SuccessResponse?>().also { out ->
        logoutResult.observeForever { if (it !is NetworkResult.Loading) out.value = it?.data as? SuccessResponse }
    }

    /** True while a screen asks the shell to hide its bars. */
    val fullscreenState = MutableLiveData(false)

    fun setFullscreen(enabled: Boolean) {
        fullscreenState.value = enabled
    }

    /** Loads the home data (yatha-sport/api/home/getHomeData); the version status comes with it. */
    suspend fun loadHomePreload() {
        requestInto(homeResponse) { repository.safeApiCall { repository.apiService.home() } }
    }

    /** Loads the customer profile for the profile screen. */
    fun loadHome() {
        launchRequest(profileResponse) { repository.safeApiCall { repository.apiService.getMyProfile() } }
    }

    /** Loads the region list used by the registration form. */
    fun loadFeatured() {
        launchRequest(listState) { repository.safeApiCall { repository.apiService.getAreaList() } }
    }

    fun getBalance(request: BalanceRequest) {
        launchRequest(detailState) { repository.safeApiCall { repository.apiService.getBalance(request) } }
    }

    fun getSpecialOffers() {
        launchRequest(rowState) { repository.safeApiCall { repository.apiService.getSpecialOffer() } }
    }

    fun updateProfile(request: ProfileRequest) {
        launchRequest(updateProfileResponse) { repository.safeApiCall { repository.apiService.editMyProfile(request) } }
    }

    fun validateChangePhone(request: ValidateChangePhoneRequest) {
        launchRequest(validateChangePhoneResponse) {
            repository.safeApiCall { repository.apiService.validateChangePhone(request) }
        }
    }

    suspend fun updatePhone(request: UpdatePhoneRequest) {
        requestInto(updatePhoneResponse) { repository.safeApiCall { repository.apiService.updateNewPhone(request) } }
    }

    /**
     * Called before another screen is launched: leaves full screen so the shell's bars are back
     * when the user returns. Safe to call from any dispatcher.
     */
    suspend fun stopPlayback() {
        withContext(Dispatchers.Main) { fullscreenState.value = false }
    }

    /**
     * Logs out with the stored spend_time_id (-1 when none was stored), so the server can close
     * the open usage period.
     */
    suspend fun logout() {
        val spendTimeId = appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)
            ?.getLong("spend_time_id", -1L) ?: -1L
        requestInto(logoutResult) {
            repository.safeApiCall { repository.apiService.logoutV2(UserSpendTimeRequest(spendTimeId)) }
        }
    }
}
