package com.lorrovia.yatha.model

/** One benefit of a loyalty tier, as the tier list shows it. */
data class BenefitPackage(
    val icon: String = "",
    val description: String = "",
    val isFree: Boolean = false
)
