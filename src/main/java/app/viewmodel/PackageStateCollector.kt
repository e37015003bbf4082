package app.viewmodel

import app.api.call.ContinuationFlow
import app.network.flows.ApiRepositoryCallFlow
import app.network.flows.ApiServiceRepositoryTwo
import app.network.flows.ChannelFetchFlow
import app.network.flows.ProfileFetchFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Collects one of the repository's flows on the IO dispatcher into a [ResultEmitterR] for the view model.
 */
class PackageStateCollector(
    private val viewModel: PackageViewModel,
    private val variant: Int
) {
    suspend fun collect(repository: ApiServiceRepositoryTwo) {
        // variant 0 collects the profile flow, 1 the channel flow, and any other value the general
        // repository call. flowOn moves only the upstream onto IO.
        val flow = when (variant) {
            0 -> ContinuationFlow(ProfileFetchFlow(repository, null))
            1 -> ContinuationFlow(ChannelFetchFlow(repository, null))
            else -> ContinuationFlow(ApiRepositoryCallFlow(repository, null))
        }.flowOn(Dispatchers.IO)
        // This mapping follows the same variant as the flow above (0→0, 1→1, else→4), so both
        // blocks must change together.
        val rendererState = when (variant) {
            0 -> 0
            1 -> 1
            else -> 4
        }
        flow.collect(ResultEmitterR(viewModel, rendererState))
    }
}
