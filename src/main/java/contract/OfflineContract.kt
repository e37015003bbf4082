package contract

import kotlin.coroutines.CoroutineContext

/** The offline downloads screen as its rows' host: the context its row work runs in. */
interface OfflineContract {
    fun getScope(): CoroutineContext
}
