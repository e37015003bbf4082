/*
 * Pushes two values into a flow collector: first a Loading(true) marker, then the balance
 * request's result as returned by the repository's safeApiCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.BalanceRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun BalanceFlow(collector: FlowCollector<Any?>, repository: ChangePhoneRepository, balanceRequest: BalanceRequest) {
    collector.emit(NetworkResult.Loading<Any?>(true))
    val result = repository.safeApiCall(apiCall = { repository.apiService.getBalance(balanceRequest) })
    collector.emit(result)
}
