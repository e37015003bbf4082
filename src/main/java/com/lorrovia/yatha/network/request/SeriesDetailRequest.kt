package com.lorrovia.yatha.network.request

/**
 * movieId is the id of the series season to load; subscriptionId defaults to -1 as in
 * MovieDetailRequest.
 */
data class SeriesDetailRequest(
    val movieId: Int,
    var subscriptionId: Int = -1
)
