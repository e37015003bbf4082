package app.listener

import com.lorrovia.yatha.model.PackageDetailVO

/** Told by the package detail sheet when a package is selected or its buy button is tapped. */
interface ActionCallbacks {
    fun onPackageSelected(data: PackageDetailVO)
    fun onPackageBuyClick(data: PackageDetailVO)
}
