/*
 * Immutable value holding a tire benefit's name, description, links, customer types and benefit
 * list.
 */
package com.lorrovia.yatha.model.tirebenefit

data class TireBenefitVO(
    val customerTypeList : List<BenefitCustomerTypeVO>,
    val description: String,
    val name: String,
    val faqUrl: String,
    val tcUrl: String,
    val benefitList : List<BenefitVO>,
)
