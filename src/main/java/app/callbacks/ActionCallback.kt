package app.callbacks

import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

/**
 * Plan chosen in the plans sheet of the category player: the package's purchase screen opens, and
 * the category feed is loaded again from [item] so its access is fetched anew.
 */
class ActionCallback(
    private val kind: Int,
    private val activity: ShortsCategoryDetailsActivity,
    private val item: ShortVideoItem
) : (ShortVideoSubscriptionPackage) -> Unit {
    override fun invoke(plan: ShortVideoSubscriptionPackage) {
        activity.startActivity(common.PurchaseIntents.create(activity, plan.subscriptionTypeId ?: -1, plan.packageId))
        activity.restartFeed(item)
    }
}
