/*
 * Holds a subscription category's fields; status and sequence default to -1 when omitted.
 */
package com.lorrovia.yatha.model

data class SubscriptionCategoryVO(
    var id: Int,
    var name: String,
    var status: Int = -1,
    var sequence: Int = -1,
    var createdTimeStr: String = "",
    var updatedTimeStr: String = ""
)
