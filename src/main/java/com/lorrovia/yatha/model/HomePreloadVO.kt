/*
 * Bundles settings, links, feature visibility flags, timer intervals and content lists and
 * sections into one value object. Fields declared var can be reassigned after construction; val
 * fields stay fixed once it is built.
 */
package com.lorrovia.yatha.model

import com.lorrovia.yatha.network.base.ContentAPIResponse

/**
 * A plain class rather than a data class, so instances get no generated equals, copy or toString
 * and are compared by identity. Parameters without defaults must be supplied by the caller. These
 * include homeSettings, the content lists, the five ContentAPIResponse sections and the music and
 * shorts fields. Nullable ones such as firebaseTopics can still be given null. Defaulted nullables
 * like expiresInDays start at 0 or an empty string but can also be passed null explicitly, so
 * readers must handle both.
 */
class HomePreloadVO(
    val expiresInDays: Int? = 0,
    val expiresInDaysText: String? = "",
    val bannerInterval: Int = 1,
    val guestUserId: String = "",
    val aboutUsLink: String = "",
    var faqLink: String = "",
    var tcLink: String = "",
    var topupUrl: String = "",
    var arenaLink: String = "",
    var balloneStarLink: String = "",
    var contactPhone: String? = "",
    var contactEmail: String? = "",
    var viberLink: String? = "",
    val topic: String = "",
    val homeSettings: HomeSettingVO,
    val firebaseTopics: List<String>?,
    val bannerList: List<BannerVO>,
    val movieList: List<MovieVO>,
    var playlists: List<PlayListVO>,
    var categoryList: List<CategoryVO>,
    val lastWatchContentList: List<LastWatchContentVO> = arrayListOf(),
    val liveChannelList: List<LiveChannelVO>,
    var adsBannerList: List<AdsBannerVO>,
    var partnerList: List<PartnerVO>,
    var latestMovie: ContentAPIResponse<MovieVO>,
    var latestSeries: ContentAPIResponse<MovieVO>,
    var popularMovie: ContentAPIResponse<MovieVO>,
    var sportHighlight: ContentAPIResponse<MovieVO>,
    var recommendedContents: ContentAPIResponse<MovieVO>,
    var welcomeMessageResponse : WelcomeMessageResponse,
    var sportVisible: Boolean = true,
    val guestPopupMessageTitle : String? = null,
    val guestPopupMessageDescription : String? = null,
    var englishPremierLeagueTabName: String = "",
    var balloneStarTabName: String = "",
    var englishPremierLeagueVisible: Boolean = true,
    var balloneStarTabVisible: Boolean = true,
    var personalizeGreeting: PersonalizeGreetingVO? = null,
    var seasonalTheme: SeasonalThemeVO? = null,
    var homeWecomeMessage: String = "",
    var packageVisible : Boolean = true,
    var subscriptionFeatureVisible : Boolean = true,
    var shortsVisible: Boolean = false,
    var packageBannerList: List<PackageBannerVO> = arrayListOf(),
    var popupList: List<PopupVO> = arrayListOf(),
    var offlineDownloadFeatureVisible: Boolean = false,
    var loyaltyFeatureVisible: Boolean = false,
    var startTimeIntervalSecond: Int? = null,
    var betweenTimeIntervalSecond: Int? = null,
    val musicFeatureVisible: Boolean?,
    val musicLink: String?,
    val musicExitLink:String? ,
    val shortsSection: ShortsSection?,
    val vpnDetectionEnable: Boolean? = null,
    val vpnDetectionSetting: VpnDetectionSettingVO? = null,
)
