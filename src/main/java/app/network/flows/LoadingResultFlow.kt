package app.network.flows

import app.api.call.RepositoryLoadRequest
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun LoadingResultFlow(
    collector: FlowCollector<Any?>,
    repository: LoginRepository,
    position: Int
) {
    collector.emit(NetworkResult.Loading<Any?>(true))
    // Loading(true) is emitted first, so collectors see the pending state before this suspending
    // call.
    val result = repository.safeApiCall(
        RepositoryLoadRequest(
            2, null, 1
        ), UserSpendTimeFlow(repository, position, null)
    )
    collector.emit(result)
}
