/*
 * Emits a loading marker, then the safeApiCall result of the getMyProfile request made through an
 * UnsubscribePackageRepository.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ProfileLoadFlow(private val repository: UnsubscribePackageRepository) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        collector.emit(repository.safeApiCall { repository.apiService.getMyProfile() })
    }
}
