/*
 * Holds one notification category record; isAutoSelected is false unless a caller passes it.
 */
package com.lorrovia.yatha.model

data class NotificationCategoryVO(
    val name: String,
    val notiCategoryId: Int,
    val sequenceNo: Int,
    val status: Int,
    val statusDesc: String,
    val isAutoSelected:Boolean=false,
)
