/*
 * Customer type with its benefits; toTireBenefitVO reads a null active flag as false.
 */
package com.lorrovia.yatha.model.tirebenefit

data class BenefitCustomerTypeData(
    val benefitList: List<BenefitData>,
    val description: String,
    val icon: String,
    val id: Int,
    val name: String,
    val currentActiveCustomerType: Boolean?
)
