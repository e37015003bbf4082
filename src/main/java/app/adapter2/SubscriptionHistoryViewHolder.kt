/*
 * Binds one SubscriptionHistoryVO into one of two layouts: a one-time-purchase card when
 * isOtpEligible is set, or the regular subscription card otherwise. In both layouts, a
 * subscribeStatus of 1 selects the active look: green status text, the active background and an
 * expiry line when a date exists. Any other value selects the inactive look: red status text and
 * the filter background. Taps go to SubscriptionClickListener, which gets this holder, the item
 * and a code (0 for the OTP click area, 1 for the regular action button), or to
 * ActionClickListener with code 10 for the OTP buy-again button.
 */
package app.adapter2

import android.text.Html
import android.view.View
import app.binding.SubscriptionHistoryBinding
import callbacks.SubscriptionHistoryCallbacks
import listeners.HostActivity
import app.listener.ItemClickListener
import app.format.PriceFormatter
import app.ui2.ActionClickListener
import app.util.hide
import app.util.invisible
import app.util.show
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.bumptech.glide.c_2

class SubscriptionHistoryViewHolder(
    val binding: SubscriptionHistoryBinding,
    val delegate: ItemClickListener,
    subscriptionHistoryDelegate: SubscriptionHistoryCallbacks,
    oneTimePurchaseDelegate: HostActivity
) : BaseViewHolder(binding.root) {

    /**
     * Stored as properties, unlike plain constructor parameters, so they stay reachable from the
     * holder after construction.
     */
    val subscriptionHistoryDelegate = subscriptionHistoryDelegate
    val oneTimePurchaseDelegate = oneTimePurchaseDelegate

    override fun bind(item: Any) {
        data = item as SubscriptionHistoryVO

        if (item.isOtpEligible) {
            binding.run {
                regularLayout.hide()
                createdTimeText.text = item.createdTimeStr
                timeLayout.show()
                // toString on a missing logo gives the text "null" rather than a null reference,
                // so c_2.x always receives a non-null string here.
                c_2.x(otpLogo,
                    item.subscriptionTypeResponse?.logo.toString(),
                    R.drawable.rectangle_default
                )
                // When otpEligibleHistoryResponse is null, this block is skipped and none of the
                // card's content, status or click views are touched.
                item.otpEligibleHistoryResponse?.let {
                    otpContentTitle.text = it.contentTitle
                    c_2.x(otpContentImage,
                        it.contentImage,
                        R.drawable.rectangle_default
                    )
                    // The selling price goes through PriceFormatter.formatPrice and is then placed
                    // into the str_ks format string.
                    otpPrice.text = itemView.context.getString(
                        R.string.str_ks, PriceFormatter.formatPrice(it.contentSellingPrice)
                    )
                    // The duration row hides only for an empty string; isEmpty is used, so a
                    // string of spaces still shows the row.
                    if (!it.durationDays.isEmpty()) {
                        otpDuration.text = it.durationDays
                        durationLayout.show()
                    } else
                        durationLayout.hide()

                    // Any status other than 1 counts as inactive. For example, 0 or 2 hides the
                    // expiry line, shows the red inactive label and clears the card's click
                    // listener. Buy again appears only when isValidOptOffer is true.
                    if (item.subscribeStatus != 1) {
                        root.run {
                            otpExpiryText.hide()
                            otpStatusText.text = context.getString(R.string.str_title_inactive)
                            otpCard.setCardBackgroundColor(
                                itemView.context.getColor(R.color.colorFilter)
                            )
                            otpStatusText.setTextColor(
                                itemView.context.getColor(R.color.colorPrimaryRed)
                            )
                            if (it.isValidOptOffer) {
                                otpBuyButton.show()
                                otpBuyButton.text = context.getString(R.string.str_buy_again)
                                otpBuyButton.setOnClickListener(
                                    ActionClickListener(this@SubscriptionHistoryViewHolder, 10)
                                )
                            } else
                                otpBuyButton.invisible()
                        }
                        clickArea.setOnClickListener(null)
                    } else {
                        // Only the exact, case-sensitive values "Series" and "Movie" make an
                        // active card clickable, with code 0; other types get a null listener, so
                        // a recycled row loses any earlier click.
                        if (it.typeDescription == "Series" ||
                            it.typeDescription == "Movie"
                        )
                            clickArea.setOnClickListener(
                                SubscriptionClickListener(this@SubscriptionHistoryViewHolder, item,0)
                            )
                        else
                            clickArea.setOnClickListener(null)
                        root.run {
                            // A null date becomes "" and isBlank then hides the line, so null, ""
                            // and "  " all hide it; "2024-05-01" would show it through
                            // str_expiry_on.
                            val expireDate = item.expireDateStr ?: ""
                            if (!expireDate.isBlank()) {
                                otpExpiryText.text = context.getString(
                                    R.string.str_expiry_on, expireDate
                                )
                                otpExpiryText.show()
                            } else
                                otpExpiryText.hide()

                            otpStatusText.text = context.getString(R.string.str_title_active)
                            otpCard.setCardBackgroundColor(
                                itemView.context.getColor(R.color.color_active_background)
                            )
                            otpStatusText.setTextColor(
                                itemView.context.getColor(R.color.colorActiveGreen)
                            )
                            // An active one-time purchase never offers the buy button; INVISIBLE
                            // keeps its space in the layout.
                            otpBuyButton.invisible()
                        }
                    }
                }
            }
        } else {
            binding.run {
                regularLayout.show()
                timeLayout.hide()

                createdTimeText.text = item.createdTimeStr
                discountText.text = item.discountDesc
                planNameText.text = item.planName
                c_2.x(logo,
                    item.subscriptionTypeResponse?.logo.toString(),
                    R.drawable.rectangle_default
                )
                typeNameText.text = item.subscriptionTypeResponse?.name.toString()

                discountText.visibility = View.GONE
                root.run {
                    // A null promoCode makes the comparison null == false, which is false, so null
                    // and empty codes both hide the promo views; a code such as "SAVE10" shows
                    // them.
                    if (item.promoCode?.isEmpty() == false) {
                        promoText.text = item.promoCode
                        promoText.show()
                        promoLayout.show()
                    } else {
                        promoText.hide()
                        promoLayout.hide()
                    }

                    if (item.originalPriceDesc != null &&
                        item.originalPriceDesc != ""
                    ) {
                        // With an original price, the text is that price struck through, three
                        // non-breaking spaces, then the selling price. For example, "5000 Ks" and
                        // "3000 Ks" render as a struck 5000 Ks followed by 3000 Ks. An empty
                        // original price falls back to the plain selling price.
                        priceText.text = Html.fromHtml(
                            "<s>" + item.originalPriceDesc + "</s>" + "&nbsp;&nbsp;&nbsp;" + item.sellingPriceDesc,
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        priceText.text = item.sellingPriceDesc
                    }
                    if (item.subscribeStatus != 1) {
                        statusText.text = context.getString(R.string.str_title_inactive)
                        expiryText.hide()
                        card.setCardBackgroundColor(itemView.context.getColor(R.color.colorFilter))
                        statusText.setTextColor(itemView.context.getColor(R.color.colorPrimaryRed))

                        // An inactive plan with a promocodeRedemptionId gets no buy-again button;
                        // without one, the button reads buy again.
                        if (item.promocodeRedemptionId != null) {
                            actionButton.invisible()
                        } else {
                            actionButton.show()
                            actionButton.text = context.getString(R.string.str_buy_again)
                        }
                    } else {
                        statusText.text = context.getString(R.string.str_title_active)
                        val expireDate = item.expireDateStr ?: ""
                        if (!expireDate.isBlank()) {
                            expiryText.text = context.getString(
                                R.string.str_expiry_on, expireDate
                            )
                            expiryText.show()
                        } else
                            expiryText.hide()

                        card.setCardBackgroundColor(
                            itemView.context.getColor(R.color.color_active_background)
                        )
                        statusText.setTextColor(itemView.context.getColor(R.color.colorActiveGreen))
                        actionButton.text = context.getString(R.string.str_unsubscribe)
                        actionButton.show()
                    }

                    // The same code-1 listener is attached whatever the button says, buy again or
                    // unsubscribe, and even while the button is invisible.
                    actionButton.setOnClickListener(
                        SubscriptionClickListener(this@SubscriptionHistoryViewHolder, item,1)
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only casts data: a null value passes because the target type is nullable, while any
        // other type throws ClassCastException.
        data as SubscriptionHistoryVO?
    }
}
