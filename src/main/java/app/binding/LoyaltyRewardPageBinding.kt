package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of the reward catalogue layout as LoyaltyRewardViewBinder binds them: back, the loyalty
 * package section, the package categories, the package list and the reward types.
 */
class LoyaltyRewardPageBinding(
    private val rootView: CoordinatorLayout,
    val ivBack: AppCompatImageView,
    val loyaltyPackage: HomeSectionBinding,
    val rvRewardPackageCategory: RecyclerView,
    val rvRewardPackageList: RecyclerView,
    val rvRewardType: RecyclerView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
