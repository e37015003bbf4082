/*
 * Checks a promo code as a cold flow that emits Loading(true) and then safeApiCall's result.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import kotlinx.coroutines.flow.flow

class PromoCodeValidFlow(
    private val repository: UnsubscribePackageRepository,
    private val request: PromoCodeValidRequest
) {
    operator fun invoke() = flow {
        emit(NetworkResult.Loading<Any?>(true))
        // The call goes to safeApiCall as a lambda instead of as a prebuilt ApiCall object.
        val data = repository.safeApiCall {
            repository.apiService.checkValidPromo(request)
        }
        emit(data)
    }
}
