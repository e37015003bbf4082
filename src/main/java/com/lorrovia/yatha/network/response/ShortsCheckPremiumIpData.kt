package com.lorrovia.yatha.network.response

import kf.b_2

/**
 * validIp is null when not set, which is distinct from an explicit false.
 */
data class ShortsCheckPremiumIpData(
    @b_2("validIp") val validIp: Boolean? = null,
)
