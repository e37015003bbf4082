package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.FavouriteRedeemRepository
import com.lorrovia.yatha.model.LoyaltyHomeResponseData
import com.lorrovia.yatha.model.RedeemDetailVO
import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import com.lorrovia.yatha.network.request.loyalty.LoyaltyDailyCheckInRequest
import com.lorrovia.yatha.network.request.loyalty.LoyaltyWeeklyCheckInRequest
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyHomeResponse
import com.lorrovia.yatha.network.response.loyalty.WeeklyClaimResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loyalty home (J30): the points dashboard, daily and weekly check-in claims, and the favourite
 * flag of rewards.
 */
class LoyaltyViewModel(
    val repository: FavouriteRedeemRepository
) : ViewModel() {

    // Raw results, written by the generated dispatcher (ResultPostContinuation).
    @JvmField val pointsState = EventLiveData<NetworkResult<*>>()
    @JvmField val linkState = EventLiveData<NetworkResult<*>>()
    @JvmField val historyState = EventLiveData<NetworkResult<*>>()
    @JvmField val rewardsState = EventLiveData<NetworkResult<*>>()
    @JvmField val dashboardState = EventLiveData<NetworkResult<*>>()
    @JvmField val redeemState = EventLiveData<NetworkResult<*>>()

    /** Last dashboard result; read (not observed) by the check-in click handlers. */
    val loyaltyLiveData = MutableLiveData<NetworkResult<LoyaltyHomeResponse>>()

    /** Dashboard data to bind. */
    val loyaltySingle = EventLiveData<LoyaltyHomeResponseData>()

    /** A favourite flag changed, or a claim succeeded: the dashboard should be reloaded. */
    val selectedFavouriteStatusReceiver = EventLiveData<Boolean>()

    /** Messages of failed calls (dialog/toast and snackbar styles). */
    val failureMessageReceiver = EventLiveData<String>()
    val failureSnackBarMessageReceiver = EventLiveData<String>()

    /** Result of the "redeem this favourite" edit. */
    val editFavouriteReceiver = EventLiveData<SuccessResponse?>()

    /** A reward became a favourite / stopped being one (detail with the new flag). */
    val addFavouriteResult = EventLiveData<RedeemDetailVO?>()
    val removeFavouriteResult = EventLiveData<RedeemDetailVO?>()

    /** Result of the last weekly check-in claim. */
    val weeklyClaimResult = EventLiveData<WeeklyClaimResponse?>()

    /** Reloads the dashboard (same as getLoyaltyDashboard). */
    fun loadData() = getLoyaltyDashboard()

    fun getLoyaltyDashboard() {
        viewModelScope.launch {
            dashboardState.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getLoyaltyHome() } }
            dashboardState.setValue(result)
            loyaltyLiveData.setValue(result)
            val body = result.data
            when {
                body == null -> failureMessageReceiver.setValue(result.message ?: "")
                body.isResponseSuccess() -> body.data?.let { loyaltySingle.setValue(it) }
                else -> failureMessageReceiver.setValue(errorText(body))
            }
        }
    }

    /** Claims today's check-in of the dashboard last loaded; nothing is sent before one is loaded. */
    fun claimCheckIn() {
        val home = loyaltyLiveData.value?.data?.data ?: return
        if (home.activeLoyaltyFeature == loyalty.FavouriteCallBlock.WEEKLY.value) {
            // In the weekly mode the button claims today's tile, the first day of the week's list.
            home.activeWeeklyCheckIn?.firstOrNull()?.let { weeklyCheckIn(LoyaltyWeeklyCheckInRequest(it.id.toString())) }
            return
        }
        val checkIn = home.activeDailyCheckIn ?: return
        viewModelScope.launch { requestDailyCheckIn(LoyaltyDailyCheckInRequest(checkIn.id.toString())) }
    }

    suspend fun requestDailyCheckIn(request: LoyaltyDailyCheckInRequest) {
        pointsState.setValue(NetworkResult.Loading<Any?>(true))
        val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.claimDailyCheckIn(request) } }
        pointsState.setValue(result)
        onClaimResult(result.data, result.message)
    }

    fun weeklyCheckIn(request: LoyaltyWeeklyCheckInRequest) {
        viewModelScope.launch {
            pointsState.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.claimWeeklyCheckIn(request) } }
            pointsState.setValue(result)
            weeklyClaimResult.setValue(result.data)
            val body = result.data
            when {
                body == null -> failureSnackBarMessageReceiver.setValue(result.message ?: "")
                body.isResponseSuccess() -> selectedFavouriteStatusReceiver.setValue(true)
                else -> failureSnackBarMessageReceiver.setValue(errorText(body))
            }
        }
    }

    /**
     * Toggles the favourite flag of a reward: its detail tells whether it is a favourite now, then
     * it is removed from or added to the favourites.
     */
    suspend fun editFavourite(request: EditFavouriteRedeemRequest) {
        val detail = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getRedeemDetail(request) } }
        val vo = detail.data?.data
        if (vo == null) {
            failureSnackBarMessageReceiver.setValue(detail.data?.let { errorText(it) } ?: (detail.message ?: ""))
            return
        }
        val result = withContext(Dispatchers.IO) {
            repository.safeApiCall {
                if (vo.isFavourite) repository.apiService.removeFavouriteRedeemItem(request)
                else repository.apiService.addFavouriteRedeemItem(request)
            }
        }
        redeemState.setValue(result)
        val body = result.data
        if (body != null && body.isResponseSuccess()) {
            val updated = vo.copy(isFavourite = !vo.isFavourite)
            if (updated.isFavourite) addFavouriteResult.setValue(updated) else removeFavouriteResult.setValue(updated)
            selectedFavouriteStatusReceiver.setValue(updated.isFavourite)
        } else {
            failureSnackBarMessageReceiver.setValue(body?.let { errorText(it) } ?: (result.message ?: ""))
        }
    }

    /** Makes a reward the favourite to redeem (adds it to the favourites). */
    suspend fun editFavouriteRedeem(request: EditFavouriteRedeemRequest) {
        val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.addFavouriteRedeemItem(request) } }
        redeemState.setValue(result)
        editFavouriteReceiver.setValue(result.data)
    }

    private fun onClaimResult(body: SuccessResponse?, message: String?) {
        when {
            body == null -> failureMessageReceiver.setValue(message ?: "")
            body.isResponseSuccess() -> selectedFavouriteStatusReceiver.setValue(true)
            else -> failureMessageReceiver.setValue(errorText(body))
        }
    }

    private fun errorText(body: BaseObjectAPIResponse<*>): String = body.errors?.firstOrNull()?.message ?: body.message

    private fun errorText(body: BaseObjectAPIDataResponse): String = body.errors?.firstOrNull()?.message ?: body.message
}
