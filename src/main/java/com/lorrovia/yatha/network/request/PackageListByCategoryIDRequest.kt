/*
 * Wraps one package category ID as the class's only field.
 */
package com.lorrovia.yatha.network.request

data class PackageListByCategoryIDRequest(
    val packageCategoryId: Int
)
