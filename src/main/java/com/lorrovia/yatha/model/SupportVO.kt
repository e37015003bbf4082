/*
 * Holds support contacts, links, tab names and feature visibility flags in one mutable value.
 */
package com.lorrovia.yatha.model

/**
 * Only starPointTierLink has no default, so every construction must pass it, even as null. The
 * three contact fields may be null but default to empty. Both tabs default to visible, while
 * offline download, loyalty and package default to hidden.
 */
data class SupportVO(
    var contactPhone: String? = "",
    var contactEmail: String? = "",
    var viberLink: String? = "",
    var faqLink: String = "",
    var tcLink: String = "",
    var arenaLink: String = "",
    var starPointTierLink: String?,
    var balloneStarLink: String = "",
    var englishPremierLeagueTabName: String = "",
    var balloneStarTabName: String = "",
    var englishPremierLeagueVisible: Boolean = true,
    var balloneStarTabVisible: Boolean = true,
    var offlineDownloadFeatureVisible: Boolean = false,
    var loyaltyFeatureVisible: Boolean = false,
    var packageVisible: Boolean = false
)
