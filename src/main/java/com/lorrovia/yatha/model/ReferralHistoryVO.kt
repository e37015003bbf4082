/*
 * Links referrer and referee by id, with names, referee contact details and createdTime as text.
 */
package com.lorrovia.yatha.model

data class ReferralHistoryVO(
    val id: Int,
    val referrerId: Int,
    val refereeId: Int,
    val referrerName: String,
    val refereeName: String,
    val createdTime: String,
    val refereePhoneNo: String,
    val refereeImagePath: String
)
