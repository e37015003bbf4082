package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult
import kotlin.coroutines.Continuation

/**
 * Hands each collected subscription result to the PurchaseViewModel holder chosen by [kind]
 * (the MultiValueUpdater numbering): 2 purchase again, 3 history, 4 one-time purchase,
 * 6 promo unsubscribe, 7 plans of a category, 9 subscription purchase, 10 unsubscribe.
 * Used with collectLatest.
 */
class SubscriptionResultAction(
    private val viewModel: PurchaseViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        (MultiValueUpdater(viewModel, null, kind) as suspend (Any?) -> Unit)(value as NetworkResult<*>)
    }
}

/**
 * Plain collector form of [SubscriptionResultAction]; kind 1 is the package detail, which lands
 * in the receipt holder.
 */
class SubscriptionResultCollector(
    private val viewModel: PurchaseViewModel,
    private val kind: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (MultiValueUpdater(viewModel, null, kind) as suspend (Any?) -> Unit)(value as NetworkResult<*>)
    }
}
