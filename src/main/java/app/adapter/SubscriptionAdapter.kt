/*
 * Builds subscription plan cards. onCreateViewHolder inflates the card, confirms each required
 * child view in a fixed order and packs all but the partner card into a binding. It then sizes the
 * card and returns a holder carrying the listener and the subscription type. If any lookup fails,
 * the exception names that view.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter2.MultiTypeViewHolder2
import app.binding.SubscriptionItemBinding
import app.util.PreferencesHelper
import app.adapter2.BaseViewHolder
import app.listener.ItemClickListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.R.id as ViewId
import com.lorrovia.yatha.model.SubscriptionTypeVO
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * isWide decides whether cards keep their layout width or are narrowed to a share of the screen.
 */
class SubscriptionAdapter(val delegate: ItemClickListener
                          , val isWide: Boolean
                          , val type: SubscriptionTypeVO)
    : ItemAdapter() {

        /**
         * Overwritten for each holder, so it refers to the most recently created card.
         */
        var binding: SubscriptionItemBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val view = PreferencesHelper.inflate(parent, R.layout.view_holder_subscription_item, parent, false)

        // Each step first records the id it is about to look up, so after a failed lookup
        // missingId holds that id.
        var missingId = ViewId.btnDetail
        val btnDetail = ViewBindings.findChildViewById(view, ViewId.btnDetail) as MaterialButton?
        if (btnDetail != null) {
            missingId = ViewId.cvPartner
            // cvPartner only has to exist; it is not passed to the binding.
            if ((ViewBindings.findChildViewById(view, ViewId.cvPartner) as MaterialCardView?) != null) {
                missingId = ViewId.ivPartner
                val ivPartner = ViewBindings.findChildViewById(view, ViewId.ivPartner) as AppCompatImageView?
                if (ivPartner != null) {
                    missingId = ViewId.tvDiscount
                    val tvDiscount = ViewBindings.findChildViewById(view, ViewId.tvDiscount) as AppCompatTextView?
                    if (tvDiscount != null) {
                        missingId = ViewId.tvPartnerName
                        val tvPartnerName = ViewBindings.findChildViewById(view, ViewId.tvPartnerName) as AppCompatTextView?
                        if (tvPartnerName != null) {
                            missingId = ViewId.tvSubscriptionDuration
                            val tvSubscriptionDuration =
                                ViewBindings.findChildViewById(view, ViewId.tvSubscriptionDuration) as AppCompatTextView?
                            if (tvSubscriptionDuration != null) {
                                missingId = ViewId.tvSubscriptionPrice
                                val tvSubscriptionPrice =
                                    ViewBindings.findChildViewById(view, ViewId.tvSubscriptionPrice) as AppCompatTextView?
                                if (tvSubscriptionPrice != null) {
                                    missingId = ViewId.vwLine
                                    val vwLine: View? = ViewBindings.findChildViewById(view, ViewId.vwLine)
                                    if (vwLine != null) {
                                        val layout = view as ConstraintLayout
                                        // Arguments follow the binding's constructor order: root,
                                        // button, partner image, discount, partner name, duration,
                                        // price and line.
                                        binding = SubscriptionItemBinding(
                                            layout, btnDetail, ivPartner, tvDiscount, tvPartnerName,
                                            tvSubscriptionDuration, tvSubscriptionPrice, vwLine
                                        )

                                        val displayMetrics = layout.context.resources.displayMetrics

                                        // A narrow card's width is the screen width divided by
                                        // 1.3, truncated, so 1080 px gives 830 px. Wide cards keep
                                        // the inflated width.
                                        if(!isWide)
                                            layout.layoutParams.width = (displayMetrics.widthPixels/1.3).toInt()

                                        // Requested in both cases, whether or not the width was
                                        // changed.
                                        layout.requestLayout()

                                        return MultiTypeViewHolder2(binding!!, delegate, type)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only through a failed lookup; getResourceName turns the id into its resource
        // name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
