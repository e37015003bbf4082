package com.lorrovia.yatha.network.request

/**
 * Holds one immutable device token string, with no validation of its content.
 */
data class UpdateTokenRequest(
    val deviceToken: String
)
