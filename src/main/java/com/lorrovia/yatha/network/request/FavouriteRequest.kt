/*
 * Holds a nullable, mutable movie id that defaults to -1 when omitted.
 */
package com.lorrovia.yatha.network.request

data class FavouriteRequest(
    var movieId : Int? = -1
)
