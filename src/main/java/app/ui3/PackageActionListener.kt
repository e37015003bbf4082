package app.ui3

import com.lorrovia.yatha.model.PackageCategoryVO

/** The packages screens' host: a package category chosen, or the purchase action tapped. */
interface PackageActionListener {
    fun onCategorySelected(data: PackageCategoryVO)
    fun onPurchaseClicked()
}
