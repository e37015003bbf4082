/*
 * Converts a TireBenefitDataResponse into a TireBenefitVO for display. The customer type flagged
 * active, or else the first one, supplies the top-level name, description and benefit list. Every
 * customer type is still mapped into the list. Null URLs become empty strings.
 */
@file:JvmName("TireBenefitDataResponseKt")

package com.lorrovia.yatha.model.tirebenefit

fun TireBenefitDataResponse.toTireBenefitVO(): TireBenefitVO {
    // Null and false both fail this test, so -1 means no type is active; if several are active,
    // the first one wins.
    val findIndexCustomer = customerTypeList.indexOfFirst { it.currentActiveCustomerType == true }

    // Without an active customer type, the first one in the list is used.
    val benefit = if (findIndexCustomer != -1) {
        customerTypeList[findIndexCustomer].benefitList.map {
            BenefitVO(
                name = it.name,
                point = it.point,
            )
        }
    } else customerTypeList.first().benefitList.map {
        BenefitVO(
            name = it.name,
            point = it.point,
        )
    }

    val description = if (findIndexCustomer != -1) customerTypeList[findIndexCustomer].description
    else customerTypeList.first().description

    val name = if (findIndexCustomer != -1) customerTypeList[findIndexCustomer].name
    else customerTypeList.first().name

    return TireBenefitVO(
        customerTypeList = customerTypeList.map {
            BenefitCustomerTypeVO(
                description = it.description,
                icon = it.icon,
                name = it.name,
                currentActiveCustomerType = it.currentActiveCustomerType == true
            )
        },
        description = description,
        name = name,
        faqUrl = faqUrl ?: "",
        tcUrl = tcUrl ?: "",
        benefitList = benefit
    )
}
