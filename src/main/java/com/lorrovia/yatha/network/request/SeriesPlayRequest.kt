package com.lorrovia.yatha.network.request

/**
 * The series counterpart of the movie play body: the series and the episode to play.
 */
data class SeriesPlayRequest(
    val movieId: Int,
    var episodeId: Int = -1,
    var subscriptionId: Int = -1
)
