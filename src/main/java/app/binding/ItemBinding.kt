package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of the subscription plan sheet that SubscriptionPlanSheet keeps: close, the partner logo
 * and name, and the plan list.
 */
class ItemBinding(
    val rootView: LinearLayout,
    val ivClose: AppCompatImageView,
    val ivPartner: AppCompatImageView,
    val rvSubscriptionPlan: RecyclerView,
    val tvPartnerName: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
