package app.shorts

import app.home.RepositoryViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block that loads a page of shorts; [kind] selects the owner. Kind 2: one page of a
 * partner's shorts for RepositoryViewModel (collectPartnerPlans), which posts Loading and then
 * the result to the view model's events.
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
            2 -> collectPartnerPlans(owner as RepositoryViewModel, partnerId, pageNo)
            else -> throw IllegalArgumentException("Unknown shorts load kind $kind")
        }
    }
}
