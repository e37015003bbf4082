/*
 * Customer types plus nullable FAQ and tc URLs, which toTireBenefitVO turns into empty strings.
 */
package com.lorrovia.yatha.model.tirebenefit

data class TireBenefitDataResponse(
    val customerTypeList: List<BenefitCustomerTypeData>,
    val faqUrl: String?,
    val tcUrl: String?
)
