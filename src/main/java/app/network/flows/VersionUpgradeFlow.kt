/*
 * Emits Loading(true) and writes a fixed info log line. It then builds an ApiCallSuspend from
 * VersionRepository and the value 5, with no request object, and emits what safeApiCall returns.
 * Every step runs inline in invoke.
 */
package app.network.flows

import app.api.call.ApiCallSuspend
import com.lorrovia.yatha.network.base.NetworkResult
import com.bumptech.glide.logInfoWithTag
import kotlinx.coroutines.flow.FlowCollector

class VersionUpgradeFlow(private val repository: VersionRepository) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Any>>) {
        collector.emit(NetworkResult.Loading(true))
        "Calling checkVersionUpgradeStatus() via http fallback".logInfoWithTag("TLS_FALLBACK")

        val callSpec = ApiCallSuspend(repository, 5)

        val result = repository.safeApiCall(apiCall = callSpec)
        collector.emit(result)
    }
}
