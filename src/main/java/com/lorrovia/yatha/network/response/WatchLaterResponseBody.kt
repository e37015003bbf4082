/*
 * Pairs a customer id with a movie id; id is -1 unless passed.
 */
package com.lorrovia.yatha.network.response

class WatchLaterResponseBody (
    val id:Int = -1,
    val customerId: Int,
    val movieId: Int
)
