package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceRepositoryTwo
import app.network.flows.UnsubscribePackageRepository
import com.bumptech.glide.saveUser
import com.bumptech.glide.user
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OneTimePurchaseAgainRequest
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.SubscriptionHistoryRequest
import com.lorrovia.yatha.network.request.SubscriptionListByCategoryIDRequest
import com.lorrovia.yatha.network.request.SubscriptionPackageDetailRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.network.response.DateFilterResponse
import com.lorrovia.yatha.network.response.OneTimePurchaseAgain
import com.lorrovia.yatha.network.response.SubscriptionHistoryResponse
import com.lorrovia.yatha.network.response.SubscriptionListByCategoryIDResponse
import com.lorrovia.yatha.network.response.SubscriptionPackageDetailResponse
import com.lorrovia.yatha.network.response.SubscriptionPackagePreloadResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Subscription plans and purchases (J25/J26): plan categories and plans, plan detail, buying a plan
 * with the carrier (phone number, optionally with an OTP), one-time purchases, the history with
 * its date filter, and unsubscribing. Nothing here decides that a purchase succeeded: every
 * outcome is the server's answer, and a failed call hands the screen null (not bought).
 */
class PurchaseViewModel(
    val repository: UnsubscribePackageRepository,
    val packageRepository: ApiServiceRepositoryTwo
) : ViewModel() {

    /** A value that is handed out once (getContentIfNotHandled), then reads as handled. */
    class Event<out T>(private val content: T) {
        var hasBeenHandled = false
            private set

        fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else { hasBeenHandled = true; content }

        fun peekContent(): T = content
    }

    // Raw results written by the generated dispatchers (MultiValueUpdater, PageLoadContinuation,
    // PurchaseResultEmitter).
    @JvmField val mutableOrder = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableReceipt = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableVerify = EventLiveData<NetworkResult<*>>()
    @JvmField val mutablePayment = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableCoupon = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableCart = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableInvoice = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableSubscription = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableProducts = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableRefund = EventLiveData<NetworkResult<*>>()
    @JvmField val mutableLoad = EventLiveData<NetworkResult<*>>()
    @JvmField val purchaseState = EventLiveData<NetworkResult<*>>()
    @JvmField val statusState = EventLiveData<NetworkResult<*>>()

    /** Emits true whenever a request starts, so the screen can show its loading dialog. */
    val mLoadingEvent = EventLiveData<Boolean>()

    // Plan list screen
    val mPreloadEvent = EventLiveData<SubscriptionPackagePreloadResponse?>()
    val mCategoryJsonEvent = EventLiveData<SubscriptionListByCategoryIDResponse?>()
    val mPurchaseEvent = EventLiveData<SuccessResponse?>()

    /** Plan detail loaded by the review sheet after the phone number was entered. */
    val packagePurchaseResult = MutableLiveData<Event<SubscriptionPackageDetailResponse?>>()

    // History screen
    val dateFilterLiveData = EventLiveData<DateFilterResponse?>()
    val subscriptionHistoryLiveData = EventLiveData<SubscriptionHistoryResponse?>()
    val packagePurchaseLiveData = EventLiveData<SuccessResponse?>()
    /** Unsubscribing a package (MultiValueUpdater kind 10) or a promo code (kind 6). */
    val unsubscribeLiveData: LiveData<SuccessResponse?> = eventPayloadsOf(mutableLoad, mutableInvoice)
    val subscribeLiveData = EventLiveData<SuccessResponse?>()
    val purchaseConfirmLiveData = EventLiveData<SuccessResponse?>()
    val otpPurchaseLiveData = EventLiveData<SuccessResponse?>()
    val directPurchaseLiveData = EventLiveData<SuccessResponse?>()

    // Detail screens
    val subscriptionResponse = EventLiveData<SuccessResponse?>()
    val oneTimePurchaseResponse = EventLiveData<SuccessResponse?>()
    val oneTimePurchaseAgainResponse = EventLiveData<OneTimePurchaseAgain?>()

    /** Last history request, sent again by reload(). */
    private var lastHistoryRequest: SubscriptionHistoryRequest? = null

    /**
     * Runs one API call off the main thread and hands the body to [target]; a failed call (no body)
     * hands null, which the screens treat as "not done" after closing their loading dialog.
     */
    private fun <T> request(target: MutableLiveData<T?>, apiCall: suspend () -> Response<T>) {
        viewModelScope.launch {
            mLoadingEvent.setValue(true)
            val result = withContext(Dispatchers.IO) { repository.safeApiCall(apiCall = apiCall) }
            target.setValue(result.data)
        }
    }

    /** Result of the loyalty activity-mode request ([fetchLoyaltyActivityMode]). */
    @JvmField val loyaltyModeState = EventLiveData<NetworkResult<*>>()

    /** Asks the server which loyalty activity mode is on; the result goes to [loyaltyModeState]. */
    fun fetchLoyaltyActivityMode() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.safeApiCall { repository.apiService.getLoyaltyActivityMode() }
            }
            loyaltyModeState.setValue(result)
        }
    }

    fun fetchSubscriptionPreload() = request(mPreloadEvent) { repository.apiService.subscriptionPackagePreload() }

    fun fetchSubscriptionListByCategory(request: SubscriptionListByCategoryIDRequest) =
        request(mCategoryJsonEvent) { repository.apiService.getSubscriptionListByCategoryID(request) }

    /** Buys a plan from the plan list screen. */
    fun purchase(request: SubscriptionPackagePurchaseRequest) =
        request(mPurchaseEvent) { repository.apiService.subscriptionPackagePurchase(request) }

    /** Buys a plan from the history or a detail screen; both listen to their own result. */
    fun purchaseSubscriptionPackage(request: SubscriptionPackagePurchaseRequest) {
        viewModelScope.launch {
            mLoadingEvent.setValue(true)
            val result = withContext(Dispatchers.IO) {
                repository.safeApiCall { repository.apiService.subscriptionPackagePurchase(request) }
            }
            packagePurchaseLiveData.setValue(result.data)
            subscriptionResponse.setValue(result.data)
        }
    }

    /** Buys a plan after the OTP was entered (the request carries otpCode and securityKey). */
    fun purchaseSubscription(request: SubscriptionPackagePurchaseRequest) {
        viewModelScope.launch {
            mLoadingEvent.setValue(true)
            val result = withContext(Dispatchers.IO) {
                repository.safeApiCall { repository.apiService.subscriptionPackagePurchase(request) }
            }
            otpPurchaseLiveData.setValue(result.data)
            mPurchaseEvent.setValue(result.data)
            subscriptionResponse.setValue(result.data)
        }
    }

    /** One-time ("exclusive") purchase of a movie or episode. */
    fun purchaseOneTime(request: OneTimePurchaseRequest) {
        viewModelScope.launch {
            mLoadingEvent.setValue(true)
            val result = withContext(Dispatchers.IO) {
                repository.safeApiCall { repository.apiService.doOneTimePurchase(request) }
            }
            oneTimePurchaseResponse.setValue(result.data)
            directPurchaseLiveData.setValue(result.data)
        }
    }

    /** Offer to buy again a one-time purchase from the history. */
    suspend fun requestOneTimePurchaseAgain(request: OneTimePurchaseAgainRequest) {
        mLoadingEvent.setValue(true)
        val result = withContext(Dispatchers.IO) {
            repository.safeApiCall { repository.apiService.getOTPPackageInfo(request) }
        }
        oneTimePurchaseAgainResponse.setValue(result.data)
    }

    fun loadDateFilters() = request(dateFilterLiveData) { repository.apiService.getDateFilter() }

    fun loadSubscriptionHistory(request: SubscriptionHistoryRequest) {
        lastHistoryRequest = request
        request(subscriptionHistoryLiveData) { repository.apiService.getSubscriptionPackageHistory(request) }
    }

    /** Sends the last history request again. */
    fun reload() {
        lastHistoryRequest?.let { loadSubscriptionHistory(it) }
    }

    fun retry() = reload()

    /**
     * The review sheet asked for a phone number: it is kept as the user's phone number for the
     * carrier purchase, then the plan's detail is loaded for the plan detail step.
     */
    fun registerMobileNoAtom(sheet: Fragment, phoneNo: String) {
        val plan = (sheet as? app.ui3.ReviewPaymentSheet)?.data
        saveUser(user.copy(phoneNo = phoneNo))
        if (plan != null) loadPlanDetail(plan)
    }

    fun loadPlanDetail(plan: SubscriptionPlanVO) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.safeApiCall {
                    repository.apiService.getSubscriptionPackageDetail(SubscriptionPackageDetailRequest(plan.packageId.toString()))
                }
            }
            packagePurchaseResult.setValue(Event(result.data))
        }
    }

    /** Loads the detail of the package in [request]; the outcome arrives in packagePurchaseResult. */
    suspend fun packageVoucher(request: SubscriptionPackageDetailRequest) {
        val result = withContext(Dispatchers.IO) {
            repository.safeApiCall { repository.apiService.getSubscriptionPackageDetail(request) }
        }
        packagePurchaseResult.setValue(Event(result.data))
    }
}
