/*
 * Holds a welcome message payload; every field is nullable, so any value may be missing.
 */
package com.lorrovia.yatha.model

/**
 * Only categoryId is a var with a null default, so it can be omitted and set later.
 */
data class WelcomeMessageResponse(
    val actionType: Int?,
    val actionTypeDesc: String?,
    val code: String?,
    val detailEpisodeId: Int?,
    val detailViewId: Int?,
    val detailViewName: String?,
    val episodeViewName: String?,
    val normalWebUrl: String?,
    val label: String?,
    val message: String?,
    val title: String?,
    val webUrlOpenType: Int?,
    val webUrlOpenTypeDesc: String?,
    var categoryId : Int? = null
)
