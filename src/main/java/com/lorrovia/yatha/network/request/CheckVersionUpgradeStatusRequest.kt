/*
 * Bundles a device type, a version string and an integer language code, all required and
 * read-only.
 */
package com.lorrovia.yatha.network.request

data class CheckVersionUpgradeStatusRequest(
    val deviceType : String ,
    val versionNo : String ,
    val langCode : Int
)
