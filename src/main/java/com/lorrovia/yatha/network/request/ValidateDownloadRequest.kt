package com.lorrovia.yatha.network.request

/**
 * Pairs a list of Int episode ids with a movie id typed as String.
 */
data class ValidateDownloadRequest(
    val episodeIdList : List<Int>,
    val movieId: String,
)
