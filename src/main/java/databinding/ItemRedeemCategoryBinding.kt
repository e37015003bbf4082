/*
 * Inflates the redeem category item layout and keeps its root card, icon and name views as fields,
 * so the caller fills them without further lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.item_redeem_category, a redeem category chip (icon and name on a card),
 * built by RedeemCategoryAdapter.
 */
class ItemRedeemCategoryBinding(
    val rootView: MaterialCardView,
    val card: MaterialCardView,
    val icon: AppCompatImageView,
    val nameText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRedeemCategoryBinding {
            // Passing false keeps the returned view as the item root rather than the parent, while
            // the parent still supplies its layout params.
            val view = inflater.inflate(R.layout.item_redeem_category, parent, false)
            if (attachToParent) parent?.addView(view)
            // The root must be a MaterialCardView and every id must be present in the layout, or
            // the cast or !! throws here.
            return ItemRedeemCategoryBinding(
                view as MaterialCardView,
                view.findViewById(R.id.card)!!,
                view.findViewById(R.id.icon)!!,
                view.findViewById(R.id.nameText)!!,
            )
        }
    }
}
