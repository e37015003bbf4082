/*
 * Data class pairing a referral code with its share URL.
 */
package com.lorrovia.yatha.model

data class ShareVO(val referralCode: String, val shareUrl: String)
