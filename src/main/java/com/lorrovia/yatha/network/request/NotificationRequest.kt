package com.lorrovia.yatha.network.request

/**
 * Holds a category id and page number, both required non-null Ints.
 */
data class NotificationRequest(
    val categoryId: Int,
    val pageNo: Int,
)
