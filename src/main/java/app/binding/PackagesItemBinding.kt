/*
 * Holds one package item's views under a card root: a buy button, two dot cards, the discount,
 * name, point, price, time and volume texts, and a divider.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * View binding of R.layout.view_holder_packages_item, built by PackagesItemHolderFactory.
 */
class PackagesItemBinding(
    val rootView: MaterialCardView,
    val btnBuyNow: MaterialButton,
    val cvDot: MaterialCardView,
    val cvDot1: MaterialCardView,
    val tvDiscount: AppCompatTextView,
    val tvName: AppCompatTextView,
    val tvPoint: AppCompatTextView,
    val tvPrice: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val tvVolume: AppCompatTextView,
    val vwLine: View,
) : ViewBinding {
    /**
     * Returns the MaterialCardView root, so the whole card is the item view.
     */
    override fun getRoot(): View = rootView
}
