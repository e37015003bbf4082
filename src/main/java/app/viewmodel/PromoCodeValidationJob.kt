/*
 * Validates a promo code for PromoCodeViewModel by collecting one of two repository flows, with
 * the upstream work on Dispatchers.IO.
 */
package app.viewmodel

import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import app.api.call.ContinuationFlow
import app.network.flows.PromoCodeValidFlow
import app.network.flows.promoCodeValidFlow2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class PromoCodeValidationJob(
    private val viewModel: PromoCodeViewModel,
    private val request: PromoCodeValidRequest,
    private val variant: Int
) {
    suspend fun run() {
        val repository = viewModel.repository
        // collectLatest cancels the action still running for an older emission when a newer one
        // arrives, so only the newest result is sure to be fully handled. Variant 0 uses
        // PromoCodeValidFlow with action 0; any other value uses promoCodeValidFlow2 with action
        // 5.
        when (variant) {
            0 -> {
                PromoCodeValidFlow(repository, request)()
                    .flowOn(Dispatchers.IO)
                    .collectLatest(PromoCodeResultAction(viewModel, null, 0))
            }
            else -> {
                repository.promoCodeValidFlow2(request)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(PromoCodeResultAction(viewModel, null, 5))
            }
        }
    }
}
