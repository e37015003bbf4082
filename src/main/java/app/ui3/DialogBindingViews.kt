package app.ui3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.binding.LoyaltyClaimBinding
import app.binding.PackagesPurchaseSuccessBinding

/*
 * Role names the subscription and loyalty dialogs use for the views of their shared bindings.
 */

// Subscription result sheet (already subscribed / purchase result)
val PackagesPurchaseSuccessBinding.clTitleDescription: View get() = lyMain
val PackagesPurchaseSuccessBinding.vwTwo: ImageView get() = ivSuccess as ImageView
val PackagesPurchaseSuccessBinding.tvTitle: TextView get() = lblSuccessful
val PackagesPurchaseSuccessBinding.vwOne: View get() = ivClose
val PackagesPurchaseSuccessBinding.btnEdit: TextView get() = btnOkay

// Loyalty reward claim sheet
/** The OK control: the button itself, or the text inside its card. */
val LoyaltyClaimBinding.cardView: TextView
    get() = (btnOkay as? TextView) ?: firstText(btnOkay)
val LoyaltyClaimBinding.closeIcon: AppCompatImageView get() = ivClose
val LoyaltyClaimBinding.successIcon: AppCompatImageView get() = ivSuccess as AppCompatImageView
val LoyaltyClaimBinding.successLabel: TextView get() = lblSuccessful
val LoyaltyClaimBinding.descText: TextView get() = tvDesc as TextView
val LoyaltyClaimBinding.copyText: TextView get() = tvCopy as TextView
val LoyaltyClaimBinding.pointsText: TextView get() = tvClaimedPoint
val LoyaltyClaimBinding.voucherLayout: View get() = clVoucherCode
val LoyaltyClaimBinding.voucherCode: View get() = tvVoucherCode

private fun firstText(view: View): TextView {
    if (view is TextView) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is TextView) return child
            if (child is ViewGroup) runCatching { return firstText(child) }
        }
    }
    throw IllegalStateException("No text view in " + view)
}

val LoyaltyClaimBinding.root: View get() = rootView
