/*
 * Holds one notification; id, title, listingImage and message are read-only, the rest
 * reassignable.
 */
package com.lorrovia.yatha.model

/**
 * Fields after detailImage default to empty text or -1 when omitted.
 */
data class NotificationVO(
    val id: Int,
    val title: String,
    val listingImage: String,
    val message: String,
    var createdTime: String,
    var detailImage: String,
    var notiHistoryFlag: String = "",
    var categoryName: String? = "",
    var webUrl: String = "",
    var webUrlOpenType: Int = -1,
    var detailViewId : Int? = -1,
    var notificationType: Int = -1,
    var detailViewName: String = ""
)
