/*
 * Wraps the special-offer request in a cold flow that emits a loading state first, then the call's
 * result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

//data load flow---------------------
class CouponFlow(private val repository: ChangePhoneRepository) {

    fun asFlow(): Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        // The request runs only when the flow is collected.
        emit(repository.safeApiCall {
            repository.apiService.getSpecialOffer()
        })
    }

}
