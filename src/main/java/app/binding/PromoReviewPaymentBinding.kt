package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.bottom_sheet_promo_review_payment, the two-step promo sheet
 * (PromoReviewPaymentSheet): step 1 takes the promo code, step 2 reviews the payment and the
 * phone number. Property names are the ones the sheet's handlers use.
 */
class PromoReviewPaymentBinding(
    private val rootView: ConstraintLayout,
    /** Step counter ("step 1/2"), tvStep. */
    val descriptionText: AppCompatTextView,
    /** Sheet title, tvTitle. */
    val termConditionLabel: AppCompatTextView,
    /** Close icon, shown on the review step; ivClose. */
    val closeIcon: AppCompatImageView,
    /** Promo code block, hidden on the review step; clPromoCode. */
    val descriptionLabel: ConstraintLayout,
    /** Promo code field; etPromoCode. */
    val pointLabel: AppCompatEditText,
    /** Payment summary (title: payment description, subtitle: the code); layoutPaymentSummary. */
    val termConditionText: DialogActionBinding,
    /** Registered phone row; clRegisteredPhone. */
    val dotCardTwo: LinearLayout,
    /** Registered phone number; tvPhoneNumber. */
    val nameLabel: AppCompatTextView,
    /** Phone entry for users without a number; layoutPhoneInput. */
    val timeLabel: PhoneInputBinding,
    /** Apply / confirm button; btnConfirm. */
    val dotCardOne: MaterialButton,
) : ViewBinding, a3.a_2 {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PromoReviewPaymentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromoReviewPaymentBinding {
            val view = inflater.inflate(R.layout.bottom_sheet_promo_review_payment, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PromoReviewPaymentBinding {
            val summary = view.required<ConstraintLayout>(R.id.layoutPaymentSummary)
            return PromoReviewPaymentBinding(
                view as ConstraintLayout,
                view.required(R.id.tvStep),
                view.required(R.id.tvTitle),
                view.required(R.id.ivClose),
                view.required(R.id.clPromoCode),
                view.required(R.id.etPromoCode),
                DialogActionBinding(
                    summary,
                    summary.required(R.id.btnAction),
                    summary.required(R.id.titleText),
                    summary.required(R.id.subtitleText)
                ),
                view.required(R.id.clRegisteredPhone),
                view.required(R.id.tvPhoneNumber),
                PhoneInputBinding.bind(view.required(R.id.layoutPhoneInput)),
                view.required(R.id.btnConfirm)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
