package com.lorrovia.yatha.network.request

/**
 * Holds one immutable Int movie id, with no range check on the value.
 */
data class UpdateViewCountRequest(
    val movieId: Int
)
