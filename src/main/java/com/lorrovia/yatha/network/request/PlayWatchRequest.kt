/*
 * Holds watch-session values, and episodeId is mutable with a default of -1.
 */
package com.lorrovia.yatha.network.request

data class PlayWatchRequest(
    val movieId: Int,
    var episodeId: Int = -1,
    val sessionId: String,
    val sessionEndTime: String
)
