/*
 * Holds subscription status and last-watch position fields, all kept as strings.
 */
package com.lorrovia.yatha.model

class LastWatchVO(
    val subscriptionStatus: String,
    val lastWatch: String,
    val lastWatchHour: String,
    val lastWatchMinute: String,
    val lastWatchSecond: String,
    val lastWatchTimeStamps: String
)
