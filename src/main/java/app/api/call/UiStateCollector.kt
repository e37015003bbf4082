package app.api.call

import app.viewmodel.ProfileViewModel
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each emitted result to the profile view model's [ProfileViewModel.state]. [kind] tells
 * which caller started the collection; every kind posts to the same state.
 */
class UiStateCollector(
    private val viewModel: ProfileViewModel,
    @Suppress("unused") private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        viewModel.state.setValue(value as NetworkResult<*>)
    }
}
