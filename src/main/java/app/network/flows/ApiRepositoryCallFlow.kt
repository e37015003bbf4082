package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ApiRepositoryCallFlow(
    private val repository: PackageRepository
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Takes no request; callAllAPIGATEWAY runs without arguments, then its result is emitted.
        val response = repository.safeApiCall { repository.apiService.callAllAPIGATEWAY() }
        collector.emit(response)
    }
}
