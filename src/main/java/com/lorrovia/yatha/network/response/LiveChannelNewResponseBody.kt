/*
 * Live channel response with banner, popular and full channel lists, optional guest popup texts,
 * package banners, popups and two optional interval values in seconds.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.PackageBannerVO
import com.lorrovia.yatha.model.PopupVO

class LiveChannelNewResponseBody(
    val bannerLiveChannelList: List<BannerVO>,
    val popularLiveChannelList: List<LiveChannelVO>,
    val liveChannelList: List<LiveChannelVO>,
    val guestPopupMessageTitle: String? = null,
    val guestPopupMessageDescription: String? = null,
    var packageBannerList: List<PackageBannerVO> = arrayListOf(),
    var popupList: List<PopupVO> = arrayListOf(),
    var startTimeIntervalSecond: Int? = null,
    var betweenTimeIntervalSecond: Int? = null,
)
