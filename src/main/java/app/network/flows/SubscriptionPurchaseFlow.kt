/*
 * Submits a subscription package purchase as a cold flow that emits a loading state, then the
 * safeApiCall result for the stored request.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionPurchaseFlow(
    private val repository: UnsubscribePackageRepository,
    private val query: SubscriptionPackagePurchaseRequest
) {

    fun asFlow(): Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))

        // The flow body runs again on every collection, so collecting twice sends the purchase
        // request twice.
        emit(
            repository.safeApiCall {
                repository.apiService.subscriptionPackagePurchase(query)
            }
        )


    }

}
