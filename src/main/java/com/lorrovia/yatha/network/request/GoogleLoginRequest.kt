/*
 * Only deviceType and userSpendTimeId must be passed; omitted text fields become empty strings and
 * signupSource becomes 1, but an explicit null stays null.
 */
package com.lorrovia.yatha.network.request

data class GoogleLoginRequest(
    val deviceType: Int,
    val email: String? = "",
    val googleId: String? = "",
    val name: String? = "",
    var profileImage: String? = "",
    var userSpendTimeId: Long,
    var signupSource : Int = 1
)
