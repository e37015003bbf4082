package app.network.flows

import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest

// Calls the favourite redeem endpoint selected by callCode.
class FavouriteRedeemCall(
    private val repository: FavouriteRedeemRepository,
    private val queryext: EditFavouriteRedeemRequest,
    private val callCode: Int
) {

    suspend operator fun invoke() =
        when (callCode) {
            FavouriteRedeemFlow2.ACTION_ADD ->
                repository.apiService.addFavouriteRedeemItem(queryext)

            // ACTION_EDIT fetches redeem detail rather than changing the item.
            FavouriteRedeemFlow2.ACTION_EDIT ->
                repository.apiService.getRedeemDetail(queryext)

            else ->
                repository.apiService.removeFavouriteRedeemItem(queryext)
        }
}
