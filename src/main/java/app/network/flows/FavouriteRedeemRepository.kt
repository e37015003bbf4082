/*
 * Builds a cold Flow that runs FavouriteRedeemFlow for a given edit request, with its upstream
 * work moved to the IO dispatcher.
 */
package app.network.flows

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FavouriteRedeemRepository(val apiService: APIService) : BaseApiResponse() {

    /**
     * Nothing runs until the returned Flow is collected. Each collection re-runs the same
     * FavouriteRedeemFlow instance.
     */
    fun editFavouriteRedeem(request: EditFavouriteRedeemRequest): Flow<Any> {
        // flowOn changes only the upstream context, so the collector keeps its own dispatcher.
        return flow(
                FavouriteRedeemFlow(
                    this,
                    request
                )
            ).flowOn(Dispatchers.IO)
    }
}
