package listeners

import com.lorrovia.yatha.model.PackageDetailVO

/** The answer of a package purchase confirmation: cancelled or confirmed. */
interface PackagePurchaseListener {
    fun onPurchaseCancel(data: PackageDetailVO)
    fun onPurchaseConfirm(data: PackageDetailVO)
}
