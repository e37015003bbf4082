/*
 * Carries the package category list used for preloading, and nothing else.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.PackageCategoryVO

class PackagePreloadResponseBody(
    val packageCategories: List<PackageCategoryVO>
)
