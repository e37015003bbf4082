/*
 * Carries one banner's display, link and streaming fields, plus a list of package items that can
 * be reassigned after construction.
 */
package com.lorrovia.yatha.model

/**
 * Numeric fields default to -1 and text fields to empty, so any field may be left out when
 * constructing.
 */
data class PackageBannerVO(
    val bannerType: Int = -1,
    val bannerTypeDescription: String = "",
    val description: String = "",
    val detailViewId: Int = -1,
    val detailViewName: String = "",
    val id: Int = -1,
    val imagePath: String = "",
    val sequenceNo: Int = -1,
    val streamingUrl: String = "",
    val title: String = "",
    val ussdCode: String = "",
    val webUrl: String = "",
    val webUrlOpenType: Int = -1,
    val webUrlOpenTypeDesc: String = "",

    var packageList: List<PackageBannerItemVO> = arrayListOf()
)
