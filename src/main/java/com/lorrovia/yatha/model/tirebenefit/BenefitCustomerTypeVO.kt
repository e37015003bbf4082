/*
 * Display form of a customer type; its active flag is non-null.
 */
package com.lorrovia.yatha.model.tirebenefit

data class BenefitCustomerTypeVO(
    val description: String,
    val icon: String,
    val name: String,
    val currentActiveCustomerType: Boolean
)
