/*
 * Describes one program slot; each field is nullable and defaults to an empty string when omitted.
 */
package com.lorrovia.yatha.model

data class LiveProgramVO(
    val description: String?="",
    val endTime: String?="",
    val startTime: String?="",
    val streamingUrl: String?="",
    val title: String?=""
)
