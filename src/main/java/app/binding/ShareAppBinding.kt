package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of activity_share_app, bound by ShareAppViewProvider (selector 0). */
class ShareAppBinding(
    val rootView: ConstraintLayout,
    val btnShare: MaterialButton,
    val etTC: AppCompatTextView,
    val tlbShareApp: HomeSectionBinding,
    val tvBenefits: AppCompatTextView,
    val tvOverview: AppCompatTextView,
    val tvReferralCode: AppCompatTextView,
    val tvReferralCount: AppCompatTextView,
    val vwLine: View,
) {
    /** The referral code text that the copy action reads. */
    val tvShareCode: AppCompatTextView get() = tvReferralCode
}
