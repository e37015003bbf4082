/*
 * Holds a user's profile as a data class, so equality, hashing and copy() compare every
 * constructor field.
 */
package com.lorrovia.yatha.model

/**
 * Only googleId and referralVisibleCode are var and can change after construction; omitted
 * regionId and townshipId default to -1.
 */
data class MyProfileVO(
    val dateOfBirth: String,
    val deviceType: Int,
    val email: String,
    val gender: Int,
    val genderText: String,
    val id: Int,
    val name: String,
    val phoneNo: String?,
    val profileImagePath: String?,
    val sessionId: String,
    var googleId: String = "",
    val status: Int,
    val regionId: Int = -1,
    val townshipId: Int = -1,
    val referralCode: String? = "",
    val referralCount: String? = "",
    var referralVisibleCode: Int = 1,
    val customerTypeDesc: String?,
    val pointBalanceDesc: String?,
    val pointIcon: String?)
