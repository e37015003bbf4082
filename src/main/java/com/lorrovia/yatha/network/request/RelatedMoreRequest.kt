/*
 * Groups movieId, pageNo and type, which are all required Ints.
 */
package com.lorrovia.yatha.network.request

data class RelatedMoreRequest(
    val movieId: Int,
    val pageNo: Int,
    val type: Int
)
