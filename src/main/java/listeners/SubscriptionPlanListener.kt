package listeners

import com.lorrovia.yatha.model.SubscriptionDetailVO
import com.lorrovia.yatha.model.SubscriptionPlanVO

/** Choices made in the subscription plan sheets of a detail screen. */
interface SubscriptionPlanListener {
    /** A plan picked from the list; [extra] is the detail of the package it belongs to. */
    fun onSubscriptionPlanSelected(plan: SubscriptionPlanVO, extra: SubscriptionDetailVO?)

    /** The plan confirmed in the plan dialog. */
    fun onSubscriptionPlanConfirmed(plan: SubscriptionPlanVO)

    /** Subscribe to the package with this id. */
    fun onSubscribePackage(packageId: Int)
}
