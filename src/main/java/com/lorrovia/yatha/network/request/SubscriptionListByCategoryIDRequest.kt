/*
 * Wraps one subscription plan category id, held as a string, not a number.
 */
package com.lorrovia.yatha.network.request

data class SubscriptionListByCategoryIDRequest(val subscriptionPlanCategoryId:String)
