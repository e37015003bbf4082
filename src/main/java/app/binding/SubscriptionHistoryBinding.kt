/*
 * Holds one subscription-history row's views. The one-time-purchase views carry an otp prefix
 * (otpCard, otpBuyButton, otpLogo, otpContentImage, otpContentTitle, otpPrice, otpDuration,
 * otpExpiryText, otpStatusText); the rest belong to the regular plan card with its time, duration
 * and promo parts. Three otp fields are plain TextViews while the other texts are
 * AppCompatTextViews, so code that handles texts from both cards together must work with TextView.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * View binding of R.layout.view_holder_subscription_history, built by
 * SubscriptionHistoryHolderFactory. One row holds both a regular plan card and a one-time
 * purchase (OTP) card; SubscriptionHistoryViewHolder shows one of them.
 */
class SubscriptionHistoryBinding(
    val rootView: ConstraintLayout,
    val actionButton: MaterialButton,
    val otpBuyButton: MaterialButton,
    val clickArea: ConstraintLayout,
    val regularLayout: ConstraintLayout,
    val timeLayout: ConstraintLayout,
    val promoLayout: ConstraintLayout,
    val otpCard: MaterialCardView,
    val card: MaterialCardView,
    val otpContentImage: AppCompatImageView,
    val otpLogo: AppCompatImageView,
    val logo: AppCompatImageView,
    val durationLayout: LinearLayoutCompat,
    val promoText: AppCompatTextView,
    val createdTimeText: AppCompatTextView,
    val discountText: AppCompatTextView,
    val expiryText: AppCompatTextView,
    val otpContentTitle: TextView,
    val otpExpiryText: AppCompatTextView,
    val otpStatusText: AppCompatTextView,
    val typeNameText: AppCompatTextView,
    val otpPrice: TextView,
    val statusText: AppCompatTextView,
    val planNameText: AppCompatTextView,
    val priceText: AppCompatTextView,
    val otpDuration: TextView,
    val promoLine: View,
    val vwLine: View,
) : ViewBinding {
    /**
     * Returns the row's ConstraintLayout root for the ViewBinding contract.
     */
    override fun getRoot(): View = rootView
}
