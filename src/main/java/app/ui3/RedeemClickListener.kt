/*
 * Handles the two buttons of a RewardDetailSheet. Mode 0 adds or removes the redeem item from
 * favourites through the sheet's view model. Every other mode closes the sheet.
 */
package app.ui3

import android.view.View
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest

class RedeemClickListener(
    val host: RewardDetailSheet,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Toggle favourite
                val vm         = host.viewModel
                val redeemData = host.initialRedeemDetail
                // The direction of the toggle comes from the current getRedeemDetail() state, but
                // the request id always comes from initialRedeemDetail. For example, an item that
                // is already a favourite sends removeFavourite with that id as a string.
                if (host.getRedeemDetail().isFavourite) {
                    vm.removeFavourite(EditFavouriteRedeemRequest(redeemData.id.toString()))
                } else {
                    vm.addFavourite(EditFavouriteRedeemRequest(redeemData.id.toString()))
                }
            }
            else -> {
                host.dismiss()
            }
        }
    }
}
