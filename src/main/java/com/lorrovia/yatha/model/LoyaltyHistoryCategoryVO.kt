/*
 * Holds one category record; every field has a default, so it can be built with no arguments, and
 * only type can be reassigned.
 */
package com.lorrovia.yatha.model

data class LoyaltyHistoryCategoryVO(
        val createdTimeStr: String = "",
        val id: Int = -1,
        val name: String = "",
        val sequence: Int = -1,
        val status: Int = 1,
        val updatedTimeStr: String = "",
        var type: Int = -1
)
