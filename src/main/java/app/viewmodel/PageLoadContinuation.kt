package app.viewmodel

import app.api.call.ContinuationFlow
import app.network.flows.ChannelFetchFlow
import app.network.flows.ProfileLoadFlow
import app.network.flows.SubscriptionPreloadFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

// Each index loads one list on the IO dispatcher and hands its results to the view model
class PageLoadContinuation(
    private val owner: PurchaseViewModel,
    private val switchIndex: Int
) {
    /**
     * Indexes 0 and the fallback use collectLatest, so a new emission cancels an updater still
     * running; index 1 uses collect, so every result is handled in order.
     */
    suspend operator fun invoke(scope: CoroutineScope) = when (switchIndex) {
        0 -> {
            ContinuationFlow(SubscriptionPreloadFlow(owner.repository, null))
                .flowOn(Dispatchers.IO).collectLatest(
                    MultiValueUpdater(owner, null, 1)
                )
        }


        1 -> {
            ContinuationFlow(ChannelFetchFlow(owner.packageRepository, null))
                .flowOn(Dispatchers.IO)
                .collect(ResultEmitter(owner, 0))
        }

        else -> {
            // Any index other than 0 or 1 loads profiles.
            ContinuationFlow(ProfileLoadFlow(owner.repository, null))
                .flowOn(Dispatchers.IO).collectLatest(
                    MultiValueUpdater(owner, null, 8)
                )
        }
    }

}
