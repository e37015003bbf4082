package app.ui3

import android.view.View

/**
 * Buy bar of the review-payment sheet (kind 6 of SheetShowListener). Mode 3 confirms: it runs
 * the same check-and-register step as the sheet's detail button (empty phone refocuses the
 * field, otherwise the number is registered). Any other mode closes the sheet.
 */
class SubscriptionClickListener(
    val sheet: ReviewPaymentSheet,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            3 -> sheet.binding.btnDetail.performClick()
            else -> sheet.dismiss()
        }
    }
}
