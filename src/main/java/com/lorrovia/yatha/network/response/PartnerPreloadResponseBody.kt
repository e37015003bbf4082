/*
 * Carries a partner preload result as one non-nullable list of CategoryVO.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.CategoryVO

data class PartnerPreloadResponseBody(
    val partnerCategoryList: List<CategoryVO>
)
