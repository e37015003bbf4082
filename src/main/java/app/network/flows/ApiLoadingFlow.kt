/*
 * Builds a cold flow for fetching the special offer.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun apiLoadingFlow(repository: ChangePhoneRepository) = flow {
    emit(NetworkResult.Loading(true))
    // Kind 0 selects the special-offer endpoint in serviceCallLambda.
    emit(repository.safeApiCall { serviceCallLambda(0, repository) })
}
