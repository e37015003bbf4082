package com.lorrovia.yatha.model

/**
 * All fields are var and feed hashCode, so mutating breaks hashed lookups.
 */
data class LoyaltyHistoryVO(
        var id: Int = -1,
        var pointStr: String = "",
        var dataStr: String = "",
        var status: String = "",
        var date: String = "",
        var type: Int = -1
) {
    /**
     * The named form the loyalty menu uses: type is the row id, point the points text, title the
     * item text, activity the status and time the date; typeRedeem picks the row layout (type).
     */
    constructor(type: Int, point: String, title: String, activity: String, time: String, typeRedeem: Int?) :
            this(type, point, title, activity, time, typeRedeem ?: -1)
}
