/*
 * Pairs a non-null integer code with its description; both are immutable.
 */
package com.lorrovia.yatha.network.response.loyalty

data class LoyaltyActivityDTO(
    val code: Int,

    val description: String
)
