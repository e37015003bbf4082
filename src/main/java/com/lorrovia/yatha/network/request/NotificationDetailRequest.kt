package com.lorrovia.yatha.network.request

/**
 * Pairs a notification id with notiHistoryFlag, which callers may omit to take its default.
 */
data class NotificationDetailRequest(
    val notiId: String,
    val notiHistoryFlag: String = "",
)
