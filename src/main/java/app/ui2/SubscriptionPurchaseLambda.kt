/*
 * Two unrelated two-argument callbacks share this class, selected by kind. Kind 0 is the purchase
 * flow of the subscription history screen. It builds and stores a OneTimePurchaseRequest, then
 * shows the review sheet when user.phoneNo is empty, or otherwise passes the stored request to the
 * screen's subscription view model. Any other kind writes each coroutine context element it
 * receives into a caller-owned array at a shared Ref.IntRef cursor, so repeated calls on one
 * instance fill the array in order.
 */
package app.ui2

import app.callbacks2.ExclusivePaymentSheet
import app.ui3.SubscriptionReviewSheet
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.bumptech.glide.user
import fi.w_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument callback:
 * - [kind]=0: starts a one-time purchase from a [SubscriptionHistoryActivity] item
 *   ([target] is the activity, [purchase] the [OneTimePurchase]).
 * - other [kind]: copies coroutine context elements into an array
 *   ([target] is the `Array<CoroutineContext>`, [purchase] the running index).
 */
class SubscriptionPurchaseLambda(
    val kind: Int,
    val target: Any?,   // activity or array
    val purchase: Any?, // OneTimePurchase or index
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as SubscriptionHistoryActivity
                val p = purchase as OneTimePurchase
                // p1 must be a Boolean and p2 an Int or null, otherwise the casts throw.
                val purchaseApiCall = p1 as Boolean
                val eventSource = p2 as Int?
                val user = user

                // The series slot gets activity.selectedIndex only when isSeriesOTPPurchase is
                // exactly true; null or false sends null.
                activity.oneTimePurchaseRequest = OneTimePurchaseRequest(
                    p.dataPackId ?: 0,
                    eventSource,
                    purchaseApiCall,
                    if (p.isSeriesOTPPurchase == true) activity.selectedIndex else null,
                    user.phoneNo,
                    p.otpOfferId,
                    p.productCode,
                    p.contentSellingPrice
                )


                // An empty phone number dismisses any "exclusive" sheet and opens the review
                // sheet; a non-empty one purchases directly.
                if (user.phoneNo.isEmpty()) {
                    val purchaseIntentBottomSheetFragment =
                        activity.supportFragmentManager.findFragmentByTag("exclusive")
                    (purchaseIntentBottomSheetFragment as? ExclusivePaymentSheet)?.dismissAllowingStateLoss()

                    // Fields the purchase does not supply are set to -1, empty strings and false,
                    // and the prices are passed as strings.
                    val subscriptionPlanVO = SubscriptionPlanVO(
                        p.dataPackId ?: 0,
                        p.packageName,
                        "${p.packageSellingPrice}",
                        p.packageDurationDays,
                        "",
                        -1,
                        -1,
                        "",
                        -1,
                        "",
                        -1,
                        "",
                        "${p.packageOriginalPrice}",
                        p.contentDiscountTypeDesc,
                        "",
                        p.packageName,
                        p.packageImage,
                        false
                    )


                    // The sheet requires activity.oneTimePurchase to be set, because the !! throws
                    // otherwise.
                    SubscriptionReviewSheet(
                        activity.oneTimePurchase!!,
                        purchaseApiCall,
                        subscriptionPlanVO,
                        w_2(activity, 4)
                    ).show(activity.supportFragmentManager, null)
                } else {
                    // The request was assigned above, so this let normally runs; if it is null, no
                    // purchase call is made.
                    activity.oneTimePurchaseRequest?.let {
                        activity.getSubscriptionViewModel().purchaseOneTime(
                            it
                        )
                    }
                }
            }

            else -> {
                // The array and counter belong to the caller and are shared across calls; p1 must
                // be Unit and p2 a context element.
                val arr = target as Array<CoroutineContext>
                val index = purchase as Ref.IntRef
                val unused = p1 as Unit
                // With index.element at 0 the element goes into arr[0] and the counter becomes 1.
                // The array must have a slot for every call, or the store throws
                // ArrayIndexOutOfBoundsException.
                val ele = p2 as CoroutineContext.Element

                // Store the element at the current index, then advance the index.
                arr[index.element++] = ele
            }
        }
        // Both kinds work only through side effects and return Unit.
        return Unit
    }
}
