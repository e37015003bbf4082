package session

import app.viewmodel.AccountViewModel
import com.lorrovia.yatha.network.base.NetworkResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The first load a view model starts from its init block; [kind] selects the view model:
 * 2 is AccountViewModel, which loads the signed-in customer's profile into its profile holder.
 * Guests (no session id) load nothing. Runs on whatever dispatcher it is launched with, so
 * results are posted, not set.
 */
class InitialLoadTask(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val viewModel = target as AccountViewModel
                if (com.bumptech.glide.user.sessionId.isEmpty()) return
                viewModel.mutableProfile.postValue(NetworkResult.Loading<Any?>(true))
                val repository = viewModel.repository
                viewModel.mutableProfile.postValue(repository.safeApiCall { repository.apiService.getMyProfile() })
            }
            else -> throw IllegalArgumentException("Unknown initial load kind $kind")
        }
    }
}
