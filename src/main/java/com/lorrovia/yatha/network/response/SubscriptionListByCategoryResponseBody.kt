/*
 * Groups one plan category with its subscription types and promo code campaigns. Only the category
 * is a var, so it alone can be reassigned.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.PromoCodeDTO
import com.lorrovia.yatha.model.SubscriptionListVO
import com.lorrovia.yatha.model.SubscriptionPlanCategoryVO

data class SubscriptionListByCategoryResponseBody(
    var subscriptionPlanCategory: SubscriptionPlanCategoryVO,
    val subscriptionTypes: List<SubscriptionListVO>,
    val promoCodeCampaignList: List<PromoCodeDTO>
)
