package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.HomeRepository
import app.viewmodel.launchRequest
import app.viewmodel.payloadsOf
import app.viewmodel.requestInto
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.response.GetBalanceResponse
import com.lorrovia.yatha.network.response.MyProfileResponse
import com.lorrovia.yatha.network.response.SpecialOfferResponse
import com.lorrovia.yatha.network.response.SupportResponse

/**
 * The signed-in user's drawer data: profile, balances, special offers and the support
 * configuration. Each response LiveData carries the payload only (null on a failed call).
 */
class UserViewModel(
    val repository: HomeRepository
) : ViewModel() {

    private val balanceResult = EventLiveData<NetworkResult<*>?>()
    private val profileResult = EventLiveData<NetworkResult<*>?>()
    private val specialOfferResult = EventLiveData<NetworkResult<*>?>()
    private val supportResult = EventLiveData<NetworkResult<*>?>()

    val balanceResponse: LiveData<GetBalanceResponse?> = payloadsOf(balanceResult)
    val profileResponse: LiveData<MyProfileResponse?> = payloadsOf(profileResult)
    val specialOfferResponse: LiveData<SpecialOfferResponse?> = payloadsOf(specialOfferResult)
    val supportResponse: LiveData<SupportResponse?> = payloadsOf(supportResult)

    suspend fun getBalance(request: BalanceRequest) {
        requestInto(balanceResult) { repository.safeApiCall { repository.apiService.getBalance(request) } }
    }

    fun getMyProfile() {
        launchRequest(profileResult) { repository.safeApiCall { repository.apiService.getMyProfile() } }
    }

    fun fetchSpecialOffers() {
        launchRequest(specialOfferResult) { repository.safeApiCall { repository.apiService.getSpecialOffer() } }
    }

    fun fetchSupport() {
        launchRequest(supportResult) { repository.safeApiCall { repository.apiService.getSupport() } }
    }

    /**
     * Run while the support configuration is still missing: loads it (getSupportList), which
     * carries the package and feature flags the drawer checks.
     */
    fun isPackagesExpired() {
        fetchSupport()
    }

    /** Re-requests the profile so the user data on screen is refreshed. */
    fun refreshUserData() = getMyProfile()
}
