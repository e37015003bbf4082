/*
 * Describes one banner item with its image, ordering, detail target ids and web link settings.
 */
package com.lorrovia.yatha.model

/**
 * Only streamingUrl and ussdCode have defaults (empty); ussdCode and categoryId are mutable, and
 * categoryId may be null.
 */
data class BannerVO(
    val bannerType: Int,
    val bannerTypeDescription: String,
    val description: String,
    val detailViewId: Int,
    val detailEpisodeId: Int,
    val detailViewName: String,
    val id: Int,
    val imagePath: String,
    val sequenceNo: Int,
    val streamingUrl: String = "",
    val title: String,
    val webUrl: String,
    val webUrlOpenType: Int,
    val webUrlOpenTypeDesc: String,
    var ussdCode: String = "",
    var categoryId: Int?
)
