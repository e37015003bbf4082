/*
 * Data class carrying a referral code and count, benefit text and terms link.
 */
package com.lorrovia.yatha.model

data class ShareAppVO(
    val benefits: String, val overView: String,
    val referralCode: String, val referralCount: Int,
    var termsAndConditionsLink: String = ""
)
