/*
 * Pairs a required last-watch id with a nullable performance id that defaults to -1.
 */
package com.lorrovia.yatha.network.request

data class DeleteLastWatchRequest(
    val lastWatchId: Int,
    val contentPerformanceId: Int?=-1
)
