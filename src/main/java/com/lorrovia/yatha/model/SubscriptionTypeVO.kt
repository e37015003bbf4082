/*
 * Groups subscription plans under one type; the plan list starts empty and can be changed in
 * place.
 */
package com.lorrovia.yatha.model

data class SubscriptionTypeVO(
    var id: Int,
    var name: String,
    var logo: String,
    var subscriptionPackages: MutableList<SubscriptionPlanVO> = mutableListOf()
)
