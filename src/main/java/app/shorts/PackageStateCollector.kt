/*
 * Collects reaction results and republishes each one on the view model's loadingMutable,
 * rewrapped. Loading keeps its flag, success becomes a confirmed event built from the mapper, and
 * an error carries the mapper as its data.
 */
package app.shorts

import app.shorts2.ShortsReactionPayload
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class PackageStateCollector(
    private val viewModel: ShortsViewModel,
    private val mapper: ShortsReactionEvent,
    private val hasDefault: Boolean,
    private val defaultValue: Long,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Anything other than a NetworkResult makes this cast throw ClassCastException.
        val result = (value as NetworkResult<*>)
        // A null isLoading is published as false, and a null error message becomes an empty
        // string.
        viewModel.loadingMutable.value =
            when (result) {
                is NetworkResult.Loading -> NetworkResult.Loading(result.isLoading==true)
                is NetworkResult.Success -> {
                    // Null data or fields fall back to the constructor values. For example,
                    // liked=null keeps hasDefault and likeCount=null keeps defaultValue.
                    val d = result.data as ShortsReactionPayload?
                    NetworkResult.Success(ShortsReactionEvent.withConfirmed(mapper, d?.liked?:hasDefault, d?.likeCount?:defaultValue))
                }
                is NetworkResult.NetworkError -> NetworkResult.NetworkError(message=result.message?:"",data=mapper)
            }
    }
}
