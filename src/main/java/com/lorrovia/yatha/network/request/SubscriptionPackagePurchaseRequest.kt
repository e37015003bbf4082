/*
 * Needs package id and phone; OTP code and security key default to null.
 */
package com.lorrovia.yatha.network.request

data class SubscriptionPackagePurchaseRequest(val subscriptionPackageId: String,val phoneNo:String,val otpCode:String?= null,val securityKey:String?= null)
