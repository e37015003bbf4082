/*
 * Emits a loading result, then awaits the repository's safeApiCall on a PreloadSuspendLambda built
 * from the repository and 2, and emits that response to the same collector.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class ApiRepositoryCallFlow(
    private val repository: ApiServiceRepositoryTwo
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall(apiCall = PreloadSuspendLambda(repository, 2))
        collector.emit(response)
    }
}
