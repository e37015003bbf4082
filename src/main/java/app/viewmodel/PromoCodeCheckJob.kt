package app.viewmodel

import app.network.flows.PromoCodeValidFlow
import app.network.flows.promoCodeValidFlow2
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * The promo code requests of [PromoCodeViewModel]: variant 0 validates the code
 * (PromoCodeValidFlow), any other variant claims it (PromoCodeValidFlow2). Each emitted result is
 * posted by PromoCodeResultAction to the matching LiveData of the view model.
 */
class PromoCodeCheckJob(
    private val viewModel: PromoCodeViewModel,
    private val request: PromoCodeValidRequest,
    private val variant: Int
) {

    suspend fun run() {
        val repository = viewModel.repository
        val action = PromoCodeResultAction(viewModel, null, variant)
        when (variant) {
            0 -> PromoCodeValidFlow(repository, request)()
                .flowOn(Dispatchers.IO)
                .collectLatest { action(it) }
            else -> repository.promoCodeValidFlow2(request)
                .flowOn(Dispatchers.IO)
                .collectLatest { action(it) }
        }
    }
}
