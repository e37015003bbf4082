/*
 * Holds a movie id; subscriptionId defaults to -1 and can be reassigned later.
 */
package com.lorrovia.yatha.network.request

data class MovieDetailRequest(

    val movieId:Int,
    var subscriptionId: Int = -1
)
