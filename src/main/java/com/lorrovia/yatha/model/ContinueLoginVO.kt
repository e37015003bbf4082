/*
 * Carries a session id and customer id, both empty by default.
 */
package com.lorrovia.yatha.model

data class ContinueLoginVO(
    var sessionId: String = "",
    var customerId: String = ""
)
