/*
 * Validates a promo code for a PurchaseViewModel as a suspend block that viewModelScope.launch can
 * take directly. The variant picks the flow, which is built from the view model's repository and
 * the request. Each flow runs upstream on the IO dispatcher and is collected with collectLatest
 * into a MultiValueUpdater, so a newer emission cancels the handling of an older one.
 */
package app.viewmodel

import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import app.api.call.ContinuationFlow
import app.network.flows.PromoCodeValidFlow
import app.network.flows.promoCodeValidFlow2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class PromoCodeValidationJob(
    private val viewModel: PurchaseViewModel,
    private val request: PromoCodeValidRequest,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /** Java-style form with a completion slot, which is not used. */
    constructor(
        viewModel: PurchaseViewModel,
        request: PromoCodeValidRequest,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
        variant: Int
    ) : this(viewModel, request, variant)

    /** Runs the validation as a launch block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val repository = viewModel.repository
        // Only 0 takes PromoCodeValidFlow with updater kind 0. Any other number, not just 1, takes
        // promoCodeValidFlow2 with updater kind 5.
        when (variant) {
            0 -> {
                PromoCodeValidFlow(repository, request)()
                    .flowOn(Dispatchers.IO)
                    .collectLatest(MultiValueUpdater(viewModel, null, 0) as suspend (Any?) -> Unit)
            }
            else -> {
                repository.promoCodeValidFlow2(request)
                    .flowOn(Dispatchers.IO)
                    .collectLatest(MultiValueUpdater(viewModel, null, 5) as suspend (Any?) -> Unit)
            }
        }
    }
}
