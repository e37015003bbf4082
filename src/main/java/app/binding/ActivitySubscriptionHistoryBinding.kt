package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.material.button.MaterialButton

/**
 * Views of the subscription history screen, as SubscriptionHistoryBindingProvider binds them: back, the date filter, the category and history lists, and the empty state with its explore button.
 */
class ActivitySubscriptionHistoryBinding(
    val rootView: ConstraintLayout,
    val btnExploreNow: MaterialButton,
    val ivBack: AppCompatImageView,
    val lyEmpty: ConstraintLayout,
    val rvSubscription: RecyclerView,
    val rvSubscriptionCategory: RecyclerView,
    val spnFilter: AppCompatSpinner,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView

    /** The history list (rvSubscription). */
    val historyList: RecyclerView get() = rvSubscription

    /** The same list, as the paging listener names it. */
    val recyclerView: RecyclerView get() = rvSubscription
}
