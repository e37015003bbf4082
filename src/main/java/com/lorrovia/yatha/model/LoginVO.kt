/*
 * Declares a mutable data class whose properties all have defaults, so it can be built with no
 * arguments and filled in afterwards.
 */
package com.lorrovia.yatha.model

/**
 * Defaults are empty strings, -1 or false; only referralCode, referralCount and userSpendTimeId
 * accept null. The generated equals and hashCode use every property, so changing a var changes its
 * hash.
 */
data class LoginVO(
	var id: String = "",
	var name: String = "",
	var phoneNo: String = "",
	var email: String = "",
	var status: String = "",
	var deviceType: String = "",
	var profileImagePath: String = "",
	var sessionId: String = "",
	var gender: Int = -1,
	var genderText: String = "",
	var dateOfBirth: String = "",
	var expiresInDays: Int = -1,
	var expiresInDaysText: String = "",
	var referralCode: String? = "",
	var referralCount: String? = "",
	var accountExist: Boolean = false,
	var newUser: Boolean = false,
	var googleId: String = "",
	var concurrentLogin: Boolean = false,
	var concurrentTitle: String = "",
	var concurrentMessage: String = "",
	var sessionEndTime: String = "",
	var shortsSessionEndTime: String = "",
	var userSpendTimeId: Long? = -1,
)
