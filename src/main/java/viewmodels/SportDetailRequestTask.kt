package viewmodels

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SportDetailRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Coroutine body that loads a sport detail for [viewModel]: posts Loading, then the result of
 * the sport detail request. [kind] is the request number the caller passes (18 for sport detail,
 * the only one this task runs); [completion] is kept for the caller's signature and unused.
 */
class SportDetailRequestTask(
    private val viewModel: SportDetailViewModel,
    private val request: SportDetailRequest,
    private val completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        viewModel.sportDetailState.value = NetworkResult.Loading<Any?>(true)
        val result = withContext(Dispatchers.IO) {
            repository.safeApiCall { repository.apiService.sportDetail(request) }
        }
        viewModel.sportDetailState.value = result
    }
}
