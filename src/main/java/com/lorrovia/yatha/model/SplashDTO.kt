/*
 * Carries splash settings as a plain data class, with value equality, copy and component
 * functions.
 */
package com.lorrovia.yatha.model

/**
 * Only the fields before sportVisible lack defaults, and of these only guestUserId may be omitted.
 * The var fields can change after construction, which changes equals and hashCode results.
 */
data class SplashDTO(
    val imagePath: String,
    val timer: Int,
    val guestUserId: String? = "",
    val musicFeatureVisible: Boolean?,
    val musicLink: String?,
    val musicExitLink: String?,
    val cdnSessionId: String?,
    val sessionEndTime: String?,
    val shortsSessionEndTime: String?,
    val tcLink:String?,
    var sportVisible:Boolean = false,
    var gameVisibleIos:Boolean = false,
    var isDeviceSafe:Boolean = false,
    var packageVisible:Boolean = false,
    var shortsVisible:Boolean = false,
    var subscriptionFeatureVisible:Boolean = false,
    var mediaFile:String = "",
    var type:Int = -1,
    var imageList: List<String> = ArrayList()
)
