package app.shorts2

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits loading state followed by the result of the repository call.
 */
internal class ShortsHomeFlow(
    private val repository: ShortsRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        // Takes no inputs; the only result emitted, after loading, is whatever checkPremiumIp
        // returns.
        collector.emit(repository.checkPremiumIp())
    }
}
