/*
 * Pairs a required movie id with an episode id that may be null.
 */
package com.lorrovia.yatha.network.request

data class Movie(
    val movieId: Int,
    val episodeId: Int?
)
