/*
 * Immutable redeem item details; point is kept as a String, not a number.
 */
package com.lorrovia.yatha.model

data class RedeemDetailVO (
    val description: String,
    val id: Int,
    val imagePath: String,
    val isFavourite: Boolean,
    val name: String,
    val partnerName: String,
    val point: String
)
