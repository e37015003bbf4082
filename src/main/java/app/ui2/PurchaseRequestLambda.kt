/*
 * Handles the result of a purchase prompt on a movie or series detail screen by storing a
 * OneTimePurchaseRequest on the activity, then either showing a review sheet or starting the
 * purchase. invoke receives an auto-renew flag and a nullable storage folder id, casts target by
 * kind, and builds the request from oneTimePurchase, seriesId and user.phoneNo. An empty phone
 * number dismisses any ExclusivePaymentSheet tagged "exclusive" and opens SubscriptionReviewSheet.
 * A non-empty one calls purchaseOneTime with the stored request. The request must be assigned
 * before either branch runs, because the purchase path reads it back from the activity.
 */
package app.ui2

import app.callbacks2.ExclusivePaymentSheet
import app.ui3.SubscriptionReviewSheet
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.bumptech.glide.user
import fi.w_2

/**
 * Purchase callback shared by two detail screens:
 *
 *   - [kind] = 0 → [MovieDetailActivity]
 *   - any other [kind] → [SeriesDetailActivity]
 *
 * Both build a [OneTimePurchaseRequest] from [oneTimePurchase]. Without a phone number the
 * exclusive sheet is dismissed and the review sheet is shown; otherwise the one-time purchase
 * is started directly.
 */
class PurchaseRequestLambda(
    val target: BaseActivity,
    val oneTimePurchase: OneTimePurchase,
    val seriesId: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * p1 must be a Boolean and p2 an Int or null, or the casts below throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as MovieDetailActivity
                val seriesPurchaseAutoRenew = p1 as Boolean
                // A null storageFolderId passes straight into the request.
                val storageFolderId = p2 as Int?
                val user = user

                // dataPackId falls back to 0 when null. In this movie branch seriesId is always
                // sent, unlike the series branch.
                activity.oneTimePurchaseRequest = OneTimePurchaseRequest(
                    oneTimePurchase.dataPackId ?: 0,
                    storageFolderId,
                    seriesPurchaseAutoRenew,
                    seriesId,
                    user.phoneNo,
                    oneTimePurchase.otpOfferId,
                    oneTimePurchase.productCode,
                    oneTimePurchase.contentSellingPrice
                )

                // An empty phone number routes to the review sheet instead of purchasing. The
                // request stays stored on the activity either way.
                if (user.phoneNo.isEmpty()) {
                    // Dismiss the exclusive-payment sheet if present.
                    val purchaseIntentBottomSheetFragment =
                        activity.supportFragmentManager.findFragmentByTag("exclusive")
                    if (purchaseIntentBottomSheetFragment is ExclusivePaymentSheet) {
                        // dismissAllowingStateLoss does not throw if the activity has already
                        // saved its state. If no fragment carries the tag, or it is another type,
                        // nothing is dismissed.
                        purchaseIntentBottomSheetFragment.dismissAllowingStateLoss()
                    }

                    // Build the plan VO inline.
                    val subscriptionPlanVO = SubscriptionPlanVO(
                        oneTimePurchase.dataPackId ?: 0,
                        oneTimePurchase.packageName,
                        "${oneTimePurchase.packageSellingPrice}",
                        oneTimePurchase.packageDurationDays,
                        "",
                        -1,
                        -1,
                        "",
                        -1,
                        "",
                        -1,
                        "",
                        "${oneTimePurchase.packageOriginalPrice}",
                        oneTimePurchase.contentDiscountTypeDesc,
                        "",
                        oneTimePurchase.packageName,
                        oneTimePurchase.packageImage,
                        false
                    )

                    // activity.otpEligibleResponse must already be set, or the !! throws
                    // NullPointerException. This branch passes w_2(activity, 2), while the series
                    // branch passes 3.
                    SubscriptionReviewSheet(
                        activity.otpEligibleResponse!!,
                        seriesPurchaseAutoRenew,
                        subscriptionPlanVO,
                        w_2(activity, 2)
                    ).show(activity.supportFragmentManager, null)
                } else {
                    // The request read back here is the one assigned at the start of this branch.
                    activity.getSubscriptionPackageViewModel()
                        .purchaseOneTime(activity.oneTimePurchaseRequest!!)
                }
            }

            else -> {
                // SeriesDetailActivity variant.
                val activity = target as SeriesDetailActivity
                // These are the same casts as in the movie branch: p1 is a Boolean and p2 is an
                // Int or null.
                val seriesPurchaseAutoRenew = p1 as Boolean
                val storageFolderId = p2 as Int?
                val user = user

                // seriesId is sent only when the loaded seriesDetail has isSeriesOTPPurchase set
                // to true. A null seriesDetail or a false flag sends null in its place.
                activity.oneTimePurchaseRequest = OneTimePurchaseRequest(
                    oneTimePurchase.dataPackId ?: 0,
                    storageFolderId,
                    seriesPurchaseAutoRenew,
                    if (activity.seriesDetail?.isSeriesOTPPurchase == true) seriesId else null,
                    user.phoneNo,
                    oneTimePurchase.otpOfferId,
                    oneTimePurchase.productCode,
                    oneTimePurchase.contentSellingPrice
                )

                // This uses the same routing as the movie branch: an empty phone number leads to
                // the review sheet instead of a direct purchase.
                if (user.phoneNo.isEmpty()) {
                    val purchaseIntentBottomSheetFragment =
                        activity.supportFragmentManager.findFragmentByTag("exclusive")
                    if (purchaseIntentBottomSheetFragment is ExclusivePaymentSheet) {
                        purchaseIntentBottomSheetFragment.dismissAllowingStateLoss()
                    }

                    // The plan fields match the movie branch. packageName fills two slots, both
                    // prices enter as string templates, and the unused slots get "" or -1.
                    val subscriptionPlanVO = SubscriptionPlanVO(
                        oneTimePurchase.dataPackId ?: 0,
                        oneTimePurchase.packageName,
                        "${oneTimePurchase.packageSellingPrice}",
                        oneTimePurchase.packageDurationDays,
                        "",
                        -1,
                        -1,
                        "",
                        -1,
                        "",
                        -1,
                        "",
                        "${oneTimePurchase.packageOriginalPrice}",
                        oneTimePurchase.contentDiscountTypeDesc,
                        "",
                        oneTimePurchase.packageName,
                        oneTimePurchase.packageImage,
                        false
                    )

                    // This differs from the movie branch only in passing 3 to w_2.
                    // otpEligibleResponse must be non-null here too.
                    SubscriptionReviewSheet(
                        activity.otpEligibleResponse!!,
                        seriesPurchaseAutoRenew,
                        subscriptionPlanVO,
                        w_2(activity, 3)
                    ).show(activity.supportFragmentManager, null)
                } else {
                    // Series screens expose purchaseViewModel as a property, while movie screens
                    // obtain theirs through getSubscriptionPackageViewModel().
                    activity.purchaseViewModel
                        .purchaseOneTime(activity.oneTimePurchaseRequest!!)
                }
            }
        }
        // Unit is returned on every path, so callers get no signal of which branch ran.
        return Unit
    }
}
