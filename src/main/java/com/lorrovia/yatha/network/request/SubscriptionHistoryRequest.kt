/*
 * Groups a date range, page number and subscribe status, all of them required.
 */
package com.lorrovia.yatha.network.request

data class SubscriptionHistoryRequest(
    val dateRange: Int,
    val pageNo: Int,
    val subscribeStatus: String
)
