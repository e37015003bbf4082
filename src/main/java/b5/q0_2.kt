package b5

import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/**
 * Plan chosen in the plans sheet of the short details player: the package's purchase screen
 * opens, and the feed is loaded again from [item] so its access is fetched anew.
 */
class q0_2(
    private val kind: Int,
    private val activity: ShortDetailsActivity,
    private val item: ShortVideoItem
) : (ShortVideoSubscriptionPackage) -> Unit {
    override fun invoke(plan: ShortVideoSubscriptionPackage) {
        activity.startActivity(common.PurchaseIntents.create(activity, plan.subscriptionTypeId ?: -1, plan.packageId))
        activity.reloadFromItem(item)
    }
}
