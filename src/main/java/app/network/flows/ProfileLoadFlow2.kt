/*
 * Fetches the subscription-package preload data as a cold flow: a loading state first, then the
 * safeApiCall result from the UnsubscribePackageRepository.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProfileLoadFlow2(private val repository: UnsubscribePackageRepository) {
    fun asFlow(): Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))
        emit(repository.safeApiCall { repository.apiService.subscriptionPackagePreload() })
    }
}
