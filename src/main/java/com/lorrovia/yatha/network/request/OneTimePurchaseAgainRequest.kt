/*
 * Pairs a required episode ID with a required movie ID.
 */
package com.lorrovia.yatha.network.request

data class OneTimePurchaseAgainRequest(
    val episodeId: Int,
    val movieId: Int
)
