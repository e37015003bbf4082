/*
 * Describes a live channel with its current program and program list; only title and
 * upcomingProgramTitle have defaults.
 */
package com.lorrovia.yatha.model

data class LiveChannelDetailVO(
    val description: String,
    val id: Int,
    val imagePath: String,
    val name: String,
    val sequenceNo: Int,
    val status: Int,
    val statusDesc: String,
    val streamingUrl: String,
    var liveProgram: LiveProgramVO,
    val title: String = "", var upcomingProgramTitle: String = "",
    var liveProgramList: List<LiveProgramVO>
)
