package com.lorrovia.yatha.model

/**
 * historyList is mutable and part of equals/hashCode, so changing it alters both.
 */
data class LoyaltyHistoryListVO(
        var id: Int = -1,
        var dateStr: String = "",
        var historyList: MutableList<LoyaltyHistoryVO> = mutableListOf()
) {
    /** The named form the loyalty menu uses: type is the group id, time its date, itemList its entries. */
    constructor(type: Int, time: String, itemList: ArrayList<LoyaltyHistoryVO>) : this(type, time, itemList as MutableList<LoyaltyHistoryVO>)
}
