/*
 * Holds a movie id; the subscription id is mutable and defaults to -1.
 */
package com.lorrovia.yatha.network.request

data class SportDetailRequest(val movieId: Int, var subscriptionId:Int = -1)
