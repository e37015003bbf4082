/*
 * Runs one of three loading flows on the IO dispatcher, chosen by switchIndex, and feeds each
 * NetworkResult into the PurchaseViewModel. Index 0 posts to mutableReceipt, 1 hands results to a
 * PurchaseResultEmitter, and any other value posts to mutableProducts.
 */
package app.viewmodel

import app.api.call.ContinuationFlow
import app.network.flows.channelFetchFlow
import app.network.flows.ProfileLoadFlow
import app.network.flows.SubscriptionPreloadFlow
import com.lorrovia.yatha.network.base.NetworkResult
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
     * flowOn moves only the upstream to IO, so setValue runs in the caller's context; the call
     * suspends until the chosen flow completes.
     */
    suspend operator fun invoke(scope: CoroutineScope) = when (switchIndex) {
        0 -> {
            ContinuationFlow<Any?> { SubscriptionPreloadFlow(it, owner.repository) }
                .flowOn(Dispatchers.IO).collectLatest { owner.mutableReceipt.setValue(it as NetworkResult<*>) }
        }


        1 -> {
            channelFetchFlow(owner.packageRepository)
                .flowOn(Dispatchers.IO)
                .collect(PurchaseResultEmitter(owner, 0))
        }

        else -> {
            ContinuationFlow(ProfileLoadFlow(owner.repository)::invoke)
                .flowOn(Dispatchers.IO).collectLatest { owner.mutableProducts.setValue(it as NetworkResult<*>) }
        }
    }

}
