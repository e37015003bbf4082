/*
 * Carries one required integer type value in an immutable data class.
 */
package com.lorrovia.yatha.network.request

data class BalanceRequest(
    val type : Int
)
