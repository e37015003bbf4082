package com.lorrovia.yatha.model

/**
 * checkVersionUpgradeStatus model
 */
data class CheckVersionUpgradeStatusData(
    /*Show Upgrade Alert*/
    val showVersionUpgrade: Boolean = false,
    /*Upgrade Alert Title*/
    val versionUpgradeTitle: String = "",
    /*Upgrade Alert Message*/
    val versionUpgradeMessage: String = "",
    /*Upgrade Navigation URL*/
    val versionUpgradeUrl: String = ""
)
