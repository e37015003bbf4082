/*
 * Holds a movie id, which is -1 when the caller omits it.
 */
package com.lorrovia.yatha.network.request

data class MovieShareRequest(
    val movieId: Int = -1
)
