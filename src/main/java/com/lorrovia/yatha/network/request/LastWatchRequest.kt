/*
 * Carries movie, episode and timestamp values; contentPerformanceId defaults to -1 and stays
 * reassignable.
 */
package com.lorrovia.yatha.network.request

data class LastWatchRequest(
    val movieId: Int,
    val movieEpisodeId: Int,
    val lastWatchTimeStamps: Long,
    var contentPerformanceId: Int = -1
)
