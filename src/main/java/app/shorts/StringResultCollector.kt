/*
 * Collects network results from a flow and writes each one, rewrapped, into the view model's
 * errorsMutable state, so each emission replaces the last.
 */
package app.shorts

import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class StringResultCollector(
    private val viewModel: ShortsViewModel,
    private val mapper: ShortsSaveEvent,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = (value as NetworkResult<*>)
        // A null isLoading becomes false, and a null error message becomes an empty string.
        viewModel.errorsMutable.value =
            when (result) {
                is NetworkResult.Loading -> NetworkResult.Loading(result.isLoading==true)
                is NetworkResult.Success -> NetworkResult.Success(mapper.withMessage(result.data as String?))
                is NetworkResult.NetworkError -> NetworkResult.NetworkError(message=result.message?:"",data=mapper)
            }
    }
}
