package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import app.livedata.EventLiveData
import app.network.flows.ApiServiceRepositoryTwo
import kotlinx.coroutines.launch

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
    private val mutablePackages = EventLiveData<List<PackageTO>>()
    val packages: EventLiveData<List<PackageTO>> = mutablePackages

    private val mutablePackageDetail = EventLiveData<Result<PackageDetailResponse>?>()
    val packageDetail: EventLiveData<Result<PackageDetailResponse>?> = mutablePackageDetail

    private val mutablePurchase = EventLiveData<Result<PackagePurchaseResponse>?>()
    val purchase: EventLiveData<Result<PackagePurchaseResponse>?> = mutablePurchase

    private val mutableStep = EventLiveData<PurchaseStep>()
    val step: EventLiveData<PurchaseStep> = mutableStep

    private val mutableVerify = EventLiveData<Result<VerifyPlanResponse>?>()
    val verify: EventLiveData<Result<VerifyPlanResponse>?> = mutableVerify

    private val mutableSubscription = EventLiveData<Result<SubscriptionStatusResponse>?>()
    val subscription: EventLiveData<Result<SubscriptionStatusResponse>?> = mutableSubscription

    private val mutableError = EventLiveData<String?>()
    val error: EventLiveData<String?> = mutableError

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
        viewModelScope.launch(block = NetworkRequestLambda(this, request, null, 0))
    }

}
