/*
 * Holds an integer expiresIn count with purchase text; equality compares both fields.
 */
package com.lorrovia.yatha.model

data class PurchasedSubscriptionPlanInfoVO(
    val expiresIn: Int,
    val purchasedInfoText: String,
)
