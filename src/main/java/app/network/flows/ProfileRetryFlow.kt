/*
 * Emits a loading marker, then the safeApiCall result of getMyProfile, here reached through a
 * ChangePhoneRepository.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ProfileRetryFlow(private val repository: ChangePhoneRepository) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        collector.emit(repository.safeApiCall { repository.apiService.getMyProfile() })
    }
}
