package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.flow

fun configFetchFlow(
    repository: EmptyRequestRepository,
) = flow {
    // Each collector triggers its own config request after receiving Loading(true).
    emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall {
        repository.apiService.getConfig()
    }
    emit(result)
}
