/*
 * Pairs one package category with its packages, and only the packages list can be reassigned.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.PackageCategoryVO
import com.lorrovia.yatha.model.PackageVO

class PackageListByCategoryIDResponseBody (
    val packageCategory : PackageCategoryVO,
    var packages: List<PackageVO>
)
