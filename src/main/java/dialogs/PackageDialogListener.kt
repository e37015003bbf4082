package dialogs

import com.lorrovia.yatha.model.PackageDetailVO

/** Buttons shared by the package detail dialogs of the detail screens. */
interface PackageDialogListener {
    fun onPurchaseCancel(data: PackageDetailVO)
    fun onLoyaltyClick()
}
