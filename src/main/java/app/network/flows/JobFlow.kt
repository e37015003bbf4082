package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the result of the repository's API call.
 */
class JobFlow(
    private val repository: FavouriteRedeemRepository
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        // Loading first, so the collector reacts before the request suspends.
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall(apiCall = LoyaltyHomeFlow(repository, 0))
        // Emitted after the call completes; a thrown exception skips it.
        collector.emit(response)
    }
}
