/*
 * Holds a movie's subscription status and last watched position.
 */
package com.lorrovia.yatha.model

/**
 * Every field is a String, including the hour, minute and second parts.
 */
class MoviePlayVO(
    val subscriptionStatus: String,
    val lastWatch: String,
    val lastWatchHour: String,
    val lastWatchMinute: String,
    val lastWatchSecond: String,
    val lastWatchTimeStamps: String
)
