/*
 * Immutable value for one short: display text, reaction and save flags, and type codes with
 * descriptions.
 */
package com.lorrovia.yatha.model

/**
 * targetMovieId and shortsEpisodeId alone may be null, defaulting to null.
 */
data class ShortItem(
    val shortsId: Int,
    val title: String,
    val description: String,
    val thumbnail: String,
    val totalReactionCountText: String,
    val totalViewCountDisplayText: String,
    val isAlreadyReaction: Boolean,
    val isAlreadySave: Boolean,
    val subscriptionType: Int,
    val subscriptionTypeDesc: String,
    val contentType: Int,
    val contentTypeDesc: String,
    val targetMovieId: Int? = null,
    val shortsType: Int,
    val shortsTypedesc: String,
    val shortsEpisodeId : Int? = null
)
