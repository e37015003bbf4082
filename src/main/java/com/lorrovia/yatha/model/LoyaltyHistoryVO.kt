/*
 * Holds one entry as string fields plus an integer id and type, all mutable and with defaults.
 */
package com.lorrovia.yatha.model

data class LoyaltyHistoryVO(
        var id: Int = -1,
        var pointStr: String = "",
        var dataStr: String = "",
        var status: String = "",
        var date: String = "",
        var type: Int = -1
)
