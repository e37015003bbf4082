/*
 * Holds a nullable, mutable page number that defaults to -1 when not given.
 */
package com.lorrovia.yatha.network.request

data class FavouriteListRequest(
    var pageNo : Int? = -1
)
