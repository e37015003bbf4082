package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult
import kotlin.coroutines.Continuation
import viewmodels.PreferenceViewModel

/**
 * Hands each collected result to the PreferenceViewModel holder chosen by [kind]: 1 is the save
 * result, any other kind the preference list.
 */
class PreferenceResultAction(
    private val viewModel: PreferenceViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val result = value as NetworkResult<*>?
        when (kind) {
            1 -> viewModel.saveResponse.value = result
            else -> viewModel.preferenceResponse.value = result
        }
    }
}
