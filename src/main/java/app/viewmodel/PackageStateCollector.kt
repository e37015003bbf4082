/*
 * Picks one of three repository flows for PackageViewModel and forwards each emission to a
 * PackageResultEmitter built with an index that matches the chosen flow.
 */
package app.viewmodel

import app.api.call.ContinuationFlow
import app.network.flows.ApiRepositoryCallFlow
import app.network.flows.ApiServiceRepositoryTwo
import app.network.flows.channelFetchFlow
import app.network.flows.profileFetchFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Collects one of the repository's flows on the IO dispatcher into a [PackageResultEmitter] for the view model.
 */
class PackageStateCollector(
    private val viewModel: PackageViewModel,
    private val variant: Int
) {
    suspend fun collect(repository: ApiServiceRepositoryTwo) {
        // flowOn moves only the upstream flow to IO; the collect call and the emitter run in the
        // caller's coroutine context.
        val flow = when (variant) {
            0 -> profileFetchFlow(repository)
            1 -> channelFetchFlow(repository)
            else -> ContinuationFlow(ApiRepositoryCallFlow(repository)::invoke)
        }.flowOn(Dispatchers.IO)
        // Must stay in step with the flow choice above: variant 0 pairs with 0 and variant 1 with
        // 1, while any other variant, such as 2 or -1, pairs with 4 and the ContinuationFlow.
        val rendererState = when (variant) {
            0 -> 0
            1 -> 1
            else -> 4
        }
        flow.collect(PackageResultEmitter(viewModel, rendererState))
    }
}
