/*
 * Mutable claim record; nullable point and box fields default to null, both flags to false, id to
 * -1.
 */
package com.lorrovia.yatha.model

data class WeeklyClaimVO(
    var id: Int = -1,
    var dayString: String = "",
    var point: Int? = null,
    var pointDesc: String? = null,
    var isClaimable: Boolean = false,
    var alreadyClaimed: Boolean = false,
    var mysteryBoxId: Int? = null,
    var mysteryBoxMessage: String? = null,
)
