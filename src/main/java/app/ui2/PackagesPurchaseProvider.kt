/*
 * Supplies values for a PackagesPurchaseActivity, chosen by arity. Arity 0 inflates and binds the
 * package purchase layout. Arities 1 and 4 return the default ViewModel provider factory, 2 and 5
 * the ViewModelStore, and 3 or any other value the default creation extras. Binding checks the
 * required child views one by one and fails with the name of the first one missing.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.PackagePurchaseBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PackagesPurchaseActivity
import kotlin.jvm.functions.Function0

class PackagesPurchaseProvider(private val activity: PackagesPurchaseActivity, private val arity: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (arity) {
            0 -> {
                // Inflated with no parent and without attaching, so the caller decides where the
                // root goes; the root must be a ConstraintLayout for the cast below.
                val inflated = activity.layoutInflater.inflate(R.layout.activity_package_purchase, null, false)
                // Starts as ivBack so that, when ivBack itself is absent, the nested checks are
                // skipped and the error names it.
                var missing = R.id.ivBack
                val ivBack = ViewBindings.findChildViewById(inflated, R.id.ivBack) as AppCompatImageView?

                if (ivBack != null) {
                    val lyToolbar = ViewBindings.findChildViewById(inflated, R.id.lyToolbar) as ConstraintLayout?

                    if (lyToolbar != null) {
                        // Each lookup runs only when every earlier one succeeded, so missing holds
                        // the first absent ID in the order ivBack, lyToolbar, rvPackageList,
                        // rvPackagesType, tvPurchaseHistory, tvTitle.
                        val rvPackageList = ViewBindings.findChildViewById(inflated, R.id.rvPackageList) as RecyclerView?

                        if (rvPackageList != null) {
                            val rvPackagesType = ViewBindings.findChildViewById(inflated, R.id.rvPackagesType) as RecyclerView?

                            if (rvPackagesType != null) {
                                val tvPurchaseHistory = ViewBindings.findChildViewById(inflated, R.id.tvPurchaseHistory) as AppCompatTextView?

                                if (tvPurchaseHistory != null) {
                                    val tvTitle = ViewBindings.findChildViewById(inflated, R.id.tvTitle) as AppCompatTextView?

                                    if (tvTitle != null) {
                                        // lyToolbar and tvTitle must exist but are only checked;
                                        // the binding receives the root and the other four views.
                                        return PackagePurchaseBinding(inflated as ConstraintLayout, ivBack, rvPackageList, rvPackagesType, tvPurchaseHistory)
                                    } else {
                                        missing = R.id.tvTitle
                                    }
                                } else {
                                    missing = R.id.tvPurchaseHistory
                                }
                            } else {
                                missing = R.id.rvPackagesType
                            }
                        } else {
                            missing = R.id.rvPackageList
                        }
                    } else {
                        missing = R.id.lyToolbar
                    }
                }

                // Reached whenever a view is absent: e.g. a layout without rvPackagesType sets
                // missing to that ID, and the message shows its resource name.
                throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(missing)}")

            }
            1 -> {
                return activity.defaultViewModelProviderFactory
            }
            2 -> {
                return activity.viewModelStore
            }
            3 -> {
                return activity.defaultViewModelCreationExtras
            }
            4 -> {
                return activity.defaultViewModelProviderFactory
            }
            5 -> {
                return activity.viewModelStore
            }
            else -> {
                return activity.defaultViewModelCreationExtras

            }
        }
    }

}
