/*
 * Groups customer, session, device and spend-time identifiers; every field except userSpendTimeId
 * can be reassigned.
 */
package com.lorrovia.yatha.network.request

data class ConcurrentLoginRequest(
    var customerId: String,
    var sessionId : String,
    var deviceType : Int,
    var deviceToken : String ,
    val userSpendTimeId: Long
)
