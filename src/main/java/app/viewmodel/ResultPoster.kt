package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets each emitted result on the category view model's [CategoryViewModel.categories]. [kind]
 * tells which caller started the collection; every kind sets the same value.
 */
class ResultPoster(
    private val viewModel: CategoryViewModel,
    @Suppress("unused") private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        viewModel.categories.setValue(value as NetworkResult<*>)
    }
}
