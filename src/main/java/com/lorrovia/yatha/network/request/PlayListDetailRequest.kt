/*
 * Carries a page number and a nullable playlist id for requests.
 */
package com.lorrovia.yatha.network.request

data class PlayListDetailRequest(
    val pageNo: Int,
    val playlistId: Int?
)
