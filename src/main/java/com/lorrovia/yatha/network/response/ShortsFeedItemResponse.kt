/*
 * Holds one shorts feed item as Gson reads it from a JSON response. Every property is nullable and
 * defaults to null, so any key missing from the payload stays null and callers must handle that
 * case.
 */
package com.lorrovia.yatha.network.response

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which Gson can call before filling in the keys it finds. JSON keys match property
 * names exactly as written, and the explicit SerializedName on subscriptionTypeResponse gives that
 * same name again.
 */
data class ShortsFeedItemResponse(
    val shortsId: Int? = null,
    val shortsEpisodeId: Int? = null,
    val partnerId: Int? = null,
    val partnerName: String? = null,
    val partnerLogo: String? = null,
    val title: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val totalReactionCount: Int? = null,
    val totalReactionCountText: String? = null,
    val totalViewCount: Long? = null,
    val totalViewCountDisplayText: String? = null,
    val isAlreadyReaction: Boolean? = null,
    val isAlreadySave: Boolean? = null,
    val isAlreadySubscribe: Boolean? = null,
    val episodeNumber: String? = null,
    val streamingUrl: String? = null,
    val playbackToken: String? = null,
    val subscriptionType: Int? = null,
    val subscriptionTypeDesc: String? = null,
    @SerializedName("subscriptionTypeResponse")
    val subscriptionTypeResponse: ShortsSubscriptionTypeResponse? = null,
    val contentType: Int? = null,
    val contentTypeDesc: String? = null,
    val targetMovieId: Int? = null,
    val targetEpisodeId: Int? = null,
    val ctaLabel: String? = null,
    val shortsType: Int? = null,
    val shortsTypedesc: String? = null,
    val skipped: Boolean? = null,
    val duration: Double? = null,
    val durationDisplayText: String? = null,
    val shortsSellingPriceDisplayText: String? = null,
    val shortsShareUrl: String? = null
)
