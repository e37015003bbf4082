package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase

/**
 * Views of the packages purchase screen, as PackagesPurchaseProvider binds them: back, purchase history, and the package type and package lists.
 */
class PackagePurchaseBinding(
    val rootView: ConstraintLayout,
    val ivBack: AppCompatImageView,
    val rvPackageList: RecyclerView,
    val rvPackagesType: RecyclerView,
    val tvPurchaseHistory: AppCompatTextView,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView
}
