package com.lorrovia.yatha.network.request

/**
 * Holds one immutable version string, whose format is not checked here.
 */
data class VersionReminderRequest (
    val versionNo: String
)
