package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

/**
 * Posts each collected promo result on [viewModel]: kind 0 to promoCodeValidResult (validation),
 * any other kind to promoClaimResult (claiming the code).
 */
class PromoCodeResultAction(
    private val viewModel: PromoCodeViewModel,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val result = value as NetworkResult<*>
        when (kind) {
            0 -> viewModel.promoCodeValidResult.setValue(result)
            else -> viewModel.promoClaimResult.setValue(result)
        }
    }
}
