/*
 * Wraps one of two actions on a subscription history entry as a no-argument callback. The order of
 * the constructor's parameters decides which action it is. Type 0 makes the entry the activity's
 * selected history and loads its package. Type 1 starts an unsubscribe request in the subscription
 * view model's scope.
 */
package app.ui2

import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.lorrovia.yatha.network.request.UnSubscribePackageRequest
import com.lorrovia.yatha.network.request.promo.PromoUnsubscribeRequest
import app.viewmodel.NetworkRequestLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SubscriptionUnsubscribeAction : () -> Any? {

    /** 0: select the package of the history entry, 1: unsubscribe it. */
    val type: Int
    val target: SubscriptionHistoryActivity
    val history: SubscriptionHistoryVO

    /**
     * Activity first, then history, gives type 0 (select).
     */
    constructor(target: SubscriptionHistoryActivity, history: SubscriptionHistoryVO) {
        type = 0
        this.target = target
        this.history = history
    }

    /**
     * History first, then activity, gives type 1 (unsubscribe).
     */
    constructor(history: SubscriptionHistoryVO, target: SubscriptionHistoryActivity) {
        type = 1
        this.history = history
        this.target = target
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // The selection is stored on the activity before loadPackage runs, so it is
                // already set when the package is loaded.
                target.selectedHistory = history
                target.selectionFlag = false
                target.loadPackage(history.subscriptionPackageId)
            }
            else -> {
                val vo = history
                val activity = target

                val id = vo.id
                // A package subscription id takes priority. The promo path runs only when id is
                // null, and if both ids are null no request is sent.
                if (id != null) {
                    val vm = activity.subscriptionViewModel
                    val request = UnSubscribePackageRequest(id.toInt())
                    // launch returns at once and the request runs in viewModelScope. The work is
                    // therefore tied to the view model's lifetime, not to this callback.
                    vm.viewModelScope.launch { NetworkRequestLambda(vm, request, 26).invoke(this) }
                } else {
                    val promocodeRedemptionId = vo.promocodeRedemptionId
                    if (promocodeRedemptionId != null) {
                        val vm = activity.subscriptionViewModel
                        val request = PromoUnsubscribeRequest(promocodeRedemptionId.toInt())
                        vm.viewModelScope.launch { NetworkRequestLambda(vm, request, 23).invoke(this) }
                    }
                }
            }
        }
        // Both types return Unit, whichever branch ran.
        return Unit
    }
}
