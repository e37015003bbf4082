/*
 * Holds one package-history row's views as its builder passes them: a buy button, two dot cards,
 * the discount, name, point, price, time, title and volume texts, and a divider, under a
 * LinearLayout root.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * View binding of R.layout.view_holder_package_history, built by MultiViewTypeAdapter type 6.
 */
class PackageHistoryBinding(
    val rootView: LinearLayout,
    val btnBuyNow: MaterialButton,
    val cvDot: MaterialCardView,
    val cvDot1: MaterialCardView,
    val tvDiscount: AppCompatTextView,
    val tvName: AppCompatTextView,
    val tvPoint: AppCompatTextView,
    val tvPrice: AppCompatTextView,
    val tvTime: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val tvVolume: AppCompatTextView,
    val vwLine: View,
) : ViewBinding {
    /**
     * Returns the row's LinearLayout root for the ViewBinding contract.
     */
    override fun getRoot(): View = rootView
}
