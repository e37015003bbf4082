/*
 * Holds one page of the shorts feed as read from JSON: the list of shorts plus optional
 * guest-popup text and VPN-detection settings, with paging fields alongside.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.VpnDetectionSettingVO
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default (null, or an empty list for shortsList), so callers must handle
 * missing values; hasNextPage and nextPageNo together describe the next page to request.
 */
data class ShortsFeedResponseBody(
    val guestPopupMessageTitle: String? = null,
    val guestPopupMessageDescription: String? = null,
    @SerializedName("vpnDetectionEnable")
    val vpnDetectionEnable: Boolean? = null,
    @SerializedName("vpnDetectionSetting")
    val vpnDetectionSetting: VpnDetectionSettingVO? = null,
    val shortsList: List<ShortsFeedItemResponse> = arrayListOf(),
    val isExpire: Boolean? = null,
    val validIp: Boolean? = null,
    val hasNextPage: Boolean? = null,
    val nextPageNo: Int? = null,
    val seed: Long? = null,
)
