/*
 * Mutable data holder of five Int fields; partnerId stays -1 unless a caller passes another value.
 */
package com.lorrovia.yatha.network.request

data class ViewAllContentRequest(
    var viewMoreType: Int, var pageNo: Int, var movieType: Int, var playlistId: Int, var partnerId: Int = -1
)
