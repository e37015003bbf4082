/*
 * Wraps one package ID, the same shape as PackageDetailRequest but a distinct type.
 */
package com.lorrovia.yatha.network.request

data class PackagePurchaseRequest(
    val packageId: Int
)
