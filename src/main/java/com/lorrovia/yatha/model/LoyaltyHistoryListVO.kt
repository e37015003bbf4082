/*
 * Groups entries under one id and date string, in a list that starts empty and can be appended to.
 */
package com.lorrovia.yatha.model

data class LoyaltyHistoryListVO(
        var id: Int = -1,
        var dateStr: String = "",
        var historyList: MutableList<LoyaltyHistoryVO> = mutableListOf()
)
