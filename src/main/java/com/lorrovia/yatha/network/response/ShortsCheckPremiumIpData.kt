/*
 * Holds a single nullable validIp flag, read from the JSON key of the same name.
 */
package com.lorrovia.yatha.network.response

import com.google.gson.annotations.SerializedName

data class ShortsCheckPremiumIpData(
    @SerializedName("validIp") val validIp: Boolean? = null,
)
