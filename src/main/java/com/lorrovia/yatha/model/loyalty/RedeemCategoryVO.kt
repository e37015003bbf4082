/*
 * Describes one redeem category with a non-null icon string, numeric id and name.
 */
package com.lorrovia.yatha.model.loyalty

data class RedeemCategoryVO(val icon: String, val id: Int, val name: String)
