/*
 * Pairs a non-null integer reward type code with its description text.
 */
package com.lorrovia.yatha.model.loyalty

data class LoyaltyRewardTypeVO(val code: Int, val description: String)
