package com.lorrovia.yatha.network.request

/**
 * Pairs an immutable Long id with a mutable signupSource that defaults to 1.
 */
data class UserSpendTimeRequest(
    val userSpendTimeId: Long,
    var signupSource: Int = 1)
