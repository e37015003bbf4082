/*
 * Implements a suspend function type so it can be passed as apiCall, and uses callCode to pick
 * which favourite-redeem endpoint gets the stored request.
 */
package app.network.flows

import retrofit2.Response

import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest

// Calls the favourite redeem endpoint selected by callCode.
class FavouriteRedeemCall(
    private val repository: FavouriteRedeemRepository,
    private val queryext: EditFavouriteRedeemRequest,
    private val callCode: Int
) : suspend () -> Response<Any> {

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Response<Any> =
        (when (callCode) {
            FavouriteRedeemFlow2.ACTION_ADD ->
                repository.apiService.addFavouriteRedeemItem(queryext)

            FavouriteRedeemFlow2.ACTION_EDIT ->
                repository.apiService.getRedeemDetail(queryext)

            else ->
                repository.apiService.removeFavouriteRedeemItem(queryext)
        }) as Response<Any>
}
