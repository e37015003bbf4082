/*
 * Immutable description of one banner: display text and image path, detail view and episode ids,
 * streaming and web URLs with an open type code, and a sequence number.
 */
package com.lorrovia.yatha.model

/**
 * Callers must pass packageList and categoryId, even as null, because they have no defaults;
 * ussdCode alone is optional and can be reassigned.
 */
data class AdsBannerVO(
    val bannerType: Int,
    val bannerTypeDescription: String,
    val description: String,
    val detailViewId: Int,
    val detailEpisodeId: Int,
    val detailViewName: String,
    val id: Int,
    val imagePath: String,
    val sequenceNo: Int,
    val streamingUrl: String,
    val title: String,
    val webUrl: String,
    val webUrlOpenType: Int,
    val webUrlOpenTypeDesc: String,
    var ussdCode: String = "",
    var packageList: List<PackageBannerItemVO>?,
    var categoryId: Int?
)
