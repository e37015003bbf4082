package callbacks

import com.lorrovia.yatha.model.PackageDetailVO

/** Buttons of the package purchase dialogs. */
interface PurchaseDialogListener {
    fun onPackageClick(packageId: Int)
    fun onPurchaseClick(data: PackageDetailVO)
    /** Reload the screen after a purchase or a failed one. */
    fun onRefresh()
}
