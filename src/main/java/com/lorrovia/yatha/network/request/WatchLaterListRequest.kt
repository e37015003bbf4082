/*
 * Mutable data holder whose only field is a page number that can be reassigned after construction.
 */
package com.lorrovia.yatha.network.request

data class WatchLaterListRequest(
    var pageNo: Int
)
