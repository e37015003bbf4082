package fi

import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.model.SubscriptionPlanVO

/**
 * Confirm action of the subscription review sheet shown when the user has no phone number yet:
 * the number entered in the sheet is put into the screen's pending one-time purchase request,
 * which is then sent. [kind] names the screen: 2 movie detail, 3 series detail, any other the
 * subscription history.
 */
class w_2(private val activity: Any, private val kind: Int) : (SubscriptionPlanVO, String) -> Unit {

    override fun invoke(plan: SubscriptionPlanVO, phoneNumber: String) {
        when (kind) {
            2 -> {
                val screen = activity as MovieDetailActivity
                val request = screen.oneTimePurchaseRequest ?: return
                request.msisdn = phoneNumber
                screen.getSubscriptionPackageViewModel().purchaseOneTime(request)
            }
            3 -> {
                val screen = activity as SeriesDetailActivity
                val request = screen.oneTimePurchaseRequest ?: return
                request.msisdn = phoneNumber
                screen.getLastWatchViewModel().purchaseOneTime(request)
            }
            else -> {
                val screen = activity as SubscriptionHistoryActivity
                val request = screen.oneTimePurchaseRequest ?: return
                request.msisdn = phoneNumber
                screen.getSubscriptionViewModel().purchaseOneTime(request)
            }
        }
    }
}
