/*
 * Builds partner-search holders by inflating the partner layout and binding its views by hand. It
 * fails fast with the missing view's resource name when the layout lacks one.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter2.MultiTypeViewHolder3
import app.binding.HomePartnerBinding
import listeners.PartnerSearchDelegate
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.R
import com.google.android.material.card.MaterialCardView

class PartnerSearchHolderFactory(private val delegate: PartnerSearchDelegate) : ItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_partner_search_partner, parent, false)
        // Bind the child views by hand, reporting the first one the layout lacks.
        var missingId = R.id.cvPartner
        // The card is only checked for presence; the binding keeps just the root, the image and
        // the text.
        if ((ViewBindings.findChildViewById(view, R.id.cvPartner) as MaterialCardView?) != null) {
            missingId = R.id.ivPartner
            val ivPartner = ViewBindings.findChildViewById(view, R.id.ivPartner) as ImageView?
            if (ivPartner != null) {
                missingId = R.id.tvPartner
                val tvPartner = ViewBindings.findChildViewById(view, R.id.tvPartner) as AppCompatTextView?
                if (tvPartner != null) {
                    // Casting the root to ConstraintLayout throws ClassCastException if the
                    // layout's root is another type.
                    return MultiTypeViewHolder3(
                            HomePartnerBinding(view as ConstraintLayout, ivPartner, tvPartner), delegate
                    )
                }
            }
        }
        // getResourceName returns the package:type/entry form, which goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** Replaces the partners shown, as the partner-search section rows call it. */
    fun setData(partners: List<Any?>?) = setItems(partners)
}
