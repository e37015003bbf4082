package listeners

import com.lorrovia.yatha.model.PackageVO
import com.lorrovia.yatha.model.PackagesHistoryVO

/** A package card or a package purchase history entry tapped. */
interface PackageCallbacks {
    fun onPackageClicked(data: PackageVO)
    fun onHistoryClicked(data: PackagesHistoryVO)
}
