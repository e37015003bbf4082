/*
 * Carries a partner search result as one non-nullable list of PartnerSearchCategoryVO.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.PartnerSearchCategoryVO

data class PartnerSearchResponseBody(
    val partnerCategoryList: List<PartnerSearchCategoryVO>
)
