/*
 * Carries subscription plan categories; constructing without an argument yields an empty list.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.SubscriptionCategoryVO

data class SubscriptionPackagePreloadResponseBody(
    var subscriptionPlanCategories: List<SubscriptionCategoryVO> = arrayListOf()
)
