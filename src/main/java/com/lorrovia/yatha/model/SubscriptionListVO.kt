/*
 * Groups subscription packages under one id, name and logo; the package list defaults to empty.
 */
package com.lorrovia.yatha.model

data class SubscriptionListVO (
    var id: Int,
    var name: String,
    var logo: String,
    var subscriptionPackages:List<SubscriptionItemVO> = arrayListOf()
)
