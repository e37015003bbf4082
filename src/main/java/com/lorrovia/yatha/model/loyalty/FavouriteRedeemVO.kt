/*
 * Wraps the list of favourite redeemable rewards, each in the shared BaseRewardVO shape.
 */
package com.lorrovia.yatha.model.loyalty

data class FavouriteRedeemVO(val redeemItemFavouriteList: List<BaseRewardVO>)
