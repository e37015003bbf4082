/*
 * Describes one subscription type by id, name and logo, with the packages offered under it.
 */
package com.lorrovia.yatha.network.response

data class ShortsSubscriptionTypeResponse(
    val id: Int? = null,
    val name: String? = null,
    val logo: String? = null,
    val subscriptionPackages: List<ShortsSubscriptionPackageResponse> = emptyList(),
)
