/*
 * Holds one required redeem item id, kept as a string rather than a number.
 */
package com.lorrovia.yatha.network.request

data class EditFavouriteRedeemRequest(
    val redeemItemId : String
)
