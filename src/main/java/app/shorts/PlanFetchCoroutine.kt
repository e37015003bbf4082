package app.shorts

import app.home.RepositoryViewModel
import com.lorrovia.yatha.network.base.NetworkResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launch block that loads a page of shorts; [kind] selects the owner. Kind 2: one page of a
 * partner's shorts for RepositoryViewModel, posted to its events after Loading.
 */
class PlanFetchCoroutine(
    private val owner: Any,
    private val partnerId: Int,
    private val pageNo: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val viewModel = owner as RepositoryViewModel
                viewModel.events.value = NetworkResult.Loading<Any?>(true)
                viewModel.events.value = withContext(Dispatchers.IO) { viewModel.fetchPartnerShorts(partnerId, pageNo) }
            }
            else -> throw IllegalArgumentException("Unknown shorts load kind $kind")
        }
    }
}
