package app.viewmodel

import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import app.livedata.EventLiveData
import app.network.flows.ApiServiceRepositoryTwo
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.response.GetBalanceResponse

/**
 * View model for package list, package detail and package purchase requests.
 */
class PackageViewModel(
    val repository: ApiServiceRepositoryTwo
) : ViewModel() {

    /**
     * Every public property below is the same instance as its private holder, not a copy, so
     * posting to either one reaches observers.
     */
    @JvmField
    val mutablePackages = EventLiveData<NetworkResult<*>>()
    val packages: EventLiveData<NetworkResult<*>> = mutablePackages

    @JvmField
    val mutablePackageDetail = EventLiveData<NetworkResult<*>?>()
    val packageDetail: EventLiveData<NetworkResult<*>?> = mutablePackageDetail

    @JvmField
    val mutablePurchase = EventLiveData<NetworkResult<*>?>()
    val purchase: EventLiveData<NetworkResult<*>?> = mutablePurchase

    @JvmField
    val mutableStep = EventLiveData<NetworkResult<*>>()
    val step: EventLiveData<NetworkResult<*>> = mutableStep

    @JvmField
    val mutableVerify = EventLiveData<NetworkResult<*>?>()
    val verify: EventLiveData<NetworkResult<*>?> = mutableVerify

    @JvmField
    val mutableSubscription = EventLiveData<NetworkResult<*>?>()
    val subscription: EventLiveData<NetworkResult<*>?> = mutableSubscription

    @JvmField
    val mutableError = EventLiveData<NetworkResult<*>?>()
    val error: LiveData<String?> = MediatorLiveData<String?>().apply { addSource(mutableError) { value = it?.message } }

    @JvmField
    val mutableBalance = EventLiveData<NetworkResult<*>?>()

    /** Balance payloads (yatha-user/api/atom/getBalance); null after a failed call. */
    val balanceResponse: LiveData<GetBalanceResponse?> = payloadsOf(mutableBalance)

    fun getBalance(request: BalanceRequest) {
        launchRequest(mutableBalance) { repository.safeApiCall { repository.apiService.getBalance(request) } }
    }

    /** Package detail payloads; null after a failed call. */
    val packageDetailResponse: LiveData<PackageDetailResponse?> = eventPayloadsOf(mutablePackageDetail)

    /** Package purchase payloads; null after a failed call. */
    /** Purchase replies: the purchase collector (PackageResultEmitter kind 5) sets mutableVerify, and mutablePurchase for the screens that read purchase. */
    val packagePurchaseResponse: LiveData<PackagePurchaseResponse?> = eventPayloadsOf(mutableVerify)

    /** Messages of failed package calls. */
    val allMediaNetworkError: LiveData<String?> = error

    fun getPackageDetail(request: PackageDetailRequest) {
        fetchPackageDetail(request)
    }

    /** Reloads the drawer's balance (a balance row of another type), as the drawer asks for it. */
    fun getPackages() = getBalance(BalanceRequest(1))

    fun fetchPackages() {
        // Calls are not deduplicated. Each one starts another collection, and all are cancelled
        // once the view model is cleared.
        viewModelScope.launch {
            // Variant 1 makes the collector read the channel flow and emit with renderer state 1.
            PackageStateCollector(this@PackageViewModel, 1).collect(repository)
        }
    }

    fun fetchPackageDetail(request: PackageDetailRequest) {
        viewModelScope.launch(block = RequestContinuation(this, request, null, 28))
    }

    fun purchasePackage(request: PackagePurchaseRequest) {
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 0))
    }


    /** Package screen: categories, list of a category, detail, purchase and the busy flag. */
    val preLoadResult = EventLiveData<NetworkResult<*>?>()
    val packagesResult = EventLiveData<NetworkResult<*>?>()
    val preLoadLiveData: LiveData<com.lorrovia.yatha.network.response.PackagePreloadResponse?> = payloadsOf(preLoadResult)
    val packagesLiveData: LiveData<com.lorrovia.yatha.network.response.PackageListByCategoryIDResponse?> = payloadsOf(packagesResult)
    val packageDetailLiveData: LiveData<PackageDetailResponse?> get() = packageDetailResponse
    val purchaseLiveDate: LiveData<PackagePurchaseResponse?> get() = packagePurchaseResponse
    val statesLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(preLoadResult) { value = it is NetworkResult.Loading<*> }
        addSource(packagesResult) { value = it is NetworkResult.Loading<*> }
        addSource(mutablePackageDetail) { value = it is NetworkResult.Loading<*> }
        addSource(mutableVerify) { value = it is NetworkResult.Loading<*> }
    }

    /**
     * Purchase history screen. Its observers (PurchaseResultObserver kinds 1 to 4, in the order the
     * screen registers them) read the purchase reply from dateFilterResult, the package detail from
     * historyResult, the history from detailResult and the date filters from purchaseResult.
     */
    val dateFilterResult: EventLiveData<NetworkResult<*>?> get() = mutableVerify
    val historyResult: EventLiveData<NetworkResult<*>?> get() = mutablePackageDetail
    val detailResult = EventLiveData<NetworkResult<*>?>()
    val purchaseResult = EventLiveData<NetworkResult<*>?>()

    /** Loyalty-mode reply (which balance screen a package purchase opens). */
    val detailResponse = EventLiveData<NetworkResult<*>>()

    /** Share link of a movie. */
    val shareResult = EventLiveData<NetworkResult<*>?>()

    fun preLoad() {
        launchRequest(preLoadResult) { repository.safeApiCall { repository.apiService.packagePreload() } }
    }

    fun getPackages(request: com.lorrovia.yatha.network.request.PackageListByCategoryIDRequest) {
        launchRequest(packagesResult) { repository.safeApiCall { repository.apiService.packageListByCategoryID(request) } }
    }

    fun packageDetails(request: PackageDetailRequest) = fetchPackageDetail(request)

    fun loadPackageDetail(request: PackageDetailRequest) = fetchPackageDetail(request)

    fun getPurchaseHistory(request: com.lorrovia.yatha.network.request.PackagePurchaseHistoryRequest) {
        launchRequest(detailResult) { repository.safeApiCall { repository.apiService.packagePurchaseHistory(request) } }
    }

    fun getDateFilters() {
        launchRequest(purchaseResult) { repository.safeApiCall { repository.apiService.getDateFilter() } }
    }

    /** Asks the server which loyalty screen to open; the reply goes to detailResponse. */
    fun load() {
        launchRequest(detailResponse) { repository.safeApiCall { repository.apiService.getLoyaltyActivityMode() } }
    }

    fun reload() = load()

    fun refresh() = load()

    fun retry() = fetchPackages()

    fun shareMovie(request: com.lorrovia.yatha.network.request.MovieShareRequest) {
        launchRequest(shareResult) { repository.safeApiCall { repository.apiService.movieShare(request) } }
    }
}
