/*
 * Exposes two purchase calls, each with its own pair of LiveData: a NetworkResult holder for the
 * call's state and a SuccessResponse holder for its body. Each call passes its own state holder,
 * its own body holder and a lambda that calls the repository's apiService to runRequest, so the
 * two purchases write to separate holders.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.ApiRepository3
import app.viewmodel.runRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Purchases from a detail screen: a subscription package
 * (yatha-user/api/package/purchase_subscription_package) or a one-time OTP offer
 * (yatha-user/api/yatha-subscription/otp/purchase).
 */
class SubscriptionViewModel(val repository: ApiRepository3) : ViewModel() {

    private val subscriptionState = MutableLiveData<NetworkResult<*>>()
    val subscriptionResult: LiveData<NetworkResult<*>> = subscriptionState
    /**
     * Unlike the one-time body holder below, this one is an EventLiveData, while its state holder
     * is a plain MutableLiveData like the other's.
     */
    private val subscriptionBody = app.livedata.EventLiveData<SuccessResponse?>()
    val subscriptionResponse: LiveData<SuccessResponse?> = subscriptionBody

    private val oneTimeState = MutableLiveData<NetworkResult<*>>()
    val oneTimePurchaseResult: LiveData<NetworkResult<*>> = oneTimeState
    private val oneTimeBody = MutableLiveData<SuccessResponse?>()
    val oneTimePurchaseResponse: LiveData<SuccessResponse?> = oneTimeBody

    /**
     * purchaseSubscription forwards here, so both names feed the same pair of holders.
     */
    fun purchaseSubscriptionPackage(request: SubscriptionPackagePurchaseRequest) {
        runRequest(repository, subscriptionState, subscriptionBody) { repository.apiService.subscriptionPackagePurchase(request) }
    }

    fun purchaseOneTime(request: OneTimePurchaseRequest) {
        runRequest(repository, oneTimeState, oneTimeBody) { repository.apiService.doOneTimePurchase(request) }
    }

    /** The purchase handlers' name for [purchaseSubscriptionPackage]. */
    fun purchaseSubscription(request: SubscriptionPackagePurchaseRequest) = purchaseSubscriptionPackage(request)
}
