/*
 * Carries one notification's detail data: required identity and text values, plus mutable optional
 * fields that can be set after construction.
 */
package com.lorrovia.yatha.model

/**
 * Optional fields default to -1 or empty text, but categoryId has no default, so every constructor
 * call must pass it, even if only null.
 */
data class NotificationDetailVO (
    val createdTime:String,
    val detailImage:String,
    val id:Int,
    val message:String,
    val notiCategoryId:Int,
    val notiCategoryName:String,
    val title:String,
    var notiHistoryFalg:String = "",
    var detailViewId:Int? = -1,
    var detailEpisodeId:Int? = -1,
    var notificationType:Int = -1,
    var webUrl :String? = "",
    var webUrlOpenType:Int? = -1,
    var webUrlOpenTypeDesc: String = "",
    var streamingURL: String = "",
    var detailViewName: String? = "",
    var categoryId: Int?)
