package app.listener

import com.lorrovia.yatha.model.SubscriptionDetailVO
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.lorrovia.yatha.model.SubscriptionItemVO
import com.lorrovia.yatha.model.SubscriptionPlanVO

/**
 * Callbacks of the subscription screens (plan list, history) used by the plan, review and OTP
 * sheets and the subscription dialogs. Every member has a default, so a screen overrides only the
 * steps it takes part in.
 */
interface SubscriptionListener : ItemClickListener {
    override fun onCategorySelected(data: com.lorrovia.yatha.model.SubscriptionCategoryVO) {}
    override fun onPackageSelected(data: SubscriptionItemVO) {}
    override fun onToggleSubscription(data: SubscriptionHistoryVO) {}

    /** A history row was picked. */
    fun onHistorySelected(data: SubscriptionHistoryVO) {}

    /** A plan row of the history screen was picked. */
    fun onSubscriptionItemSelected(data: SubscriptionItemVO) {}

    /** Show the review sheet for a plan. */
    fun showPlanConfirmation(data: SubscriptionPlanVO) { showPlanDialog(data) }

    /** Show the review sheet for a plan (history screen name). */
    fun showPlanDialog(data: SubscriptionPlanVO) {}

    /** Show the plan detail dialog, with the detail the server returned when there is one. */
    fun showPlanDetail(data: SubscriptionPlanVO, detail: SubscriptionDetailVO?) {}

    /**
     * The review sheet took the phone number and loaded the plan: an OTP is asked for that number,
     * whose sheet goes on to the purchase.
     */
    fun onSubscriptionDetailReceived(data: SubscriptionPlanVO, detail: SubscriptionDetailVO?) {
        resendOtp(data.packageId, com.bumptech.glide.user.phoneNo)
    }

    /** A plan was chosen in a plan dialog. */
    fun onPlanSelected(data: SubscriptionPlanVO) { showPlanConfirmation(data) }

    /** Buy the package (or campaign) with this id. */
    fun purchasePackage(packageId: Int) { onPurchasePackage(packageId) }

    /** Buy the package with this id (history screen name). */
    fun onPurchasePackage(position: Int) {}

    /** Ask for a new OTP for this plan and phone number / reference. */
    fun resendOtp(id: Int, reference: String) { onResendOtpRequested(id, reference) }

    /** Ask for a new OTP (history screen name). */
    fun onResendOtpRequested(planId: Int, phoneNumber: String) {}

    /** Retry a failed row. */
    fun onClickRetry(position: Int) {}

    /** A dialog opened with this request code was closed. */
    fun onDialogDismissed(requestCode: Int) {}
}
