/*
 * Wraps one package ID; equality and copy come from that field alone.
 */
package com.lorrovia.yatha.network.request

data class PackageDetailRequest(
    val packageId: Int
)
