/*
 * Exposes the favourite-redeem add request as a cold flow and leaves the choice of endpoint to
 * FavouriteRedeemCall.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FavouriteRedeemFlow2(
    private val repository: FavouriteRedeemRepository,
    private val query: EditFavouriteRedeemRequest
) {

    fun asFlow(): Flow<NetworkResult<*>> = flow {
        emit(NetworkResult.Loading<Any?>(isLoading = true))

        // Always passes ACTION_ADD, so collecting this flow calls the add endpoint after emitting
        // the loading state.
        emit(
            repository.safeApiCall(apiCall = FavouriteRedeemCall(repository, query, ACTION_ADD))
        )
    }

    /**
     * FavouriteRedeemCall's when compares callCode against these codes, so each value must stay
     * distinct.
     */
    companion object {
        const val ACTION_ADD = 0
        const val ACTION_EDIT = 1
        const val ACTION_DELETE = 2
    }

}
