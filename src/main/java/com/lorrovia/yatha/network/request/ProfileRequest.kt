/*
 * Groups profile fields, where gender, regionId and townshipId are Ints and dateOfBirth is a
 * String.
 */
package com.lorrovia.yatha.network.request

data class ProfileRequest(
    val name: String,
    val phoneNo: String,
    val email: String,
    val gender: Int,
    val dateOfBirth: String,
    val profileImage: String,
    val regionId: Int,
    val townshipId: Int
)
