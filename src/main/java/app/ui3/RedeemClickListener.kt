/*
 * Click handler for a reward detail sheet whose behaviour is fixed by an integer mode. Mode 0
 * sends an edit-favourite request for the sheet's initial redeem item from the host view model's
 * scope. Any other mode dismisses the host sheet.
 */
package app.ui3

import android.view.View
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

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
                if (host.getRedeemDetail().isFavourite) {
                    // The id is sent as text, and the coroutine is tied to the view model's
                    // lifetime rather than the click's.
                    vm.viewModelScope.launch { vm.editFavourite(EditFavouriteRedeemRequest(redeemData.id.toString())) }
                } else {
                    vm.viewModelScope.launch { vm.editFavourite(EditFavouriteRedeemRequest(redeemData.id.toString())) }
                }
            }
            else -> {
                host.dismiss()
            }
        }
    }
}
