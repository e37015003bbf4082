/*
 * Groups partners under a named category; each instance defaults to its own empty partner list.
 */
package com.lorrovia.yatha.model

data class PartnerSearchCategoryVO (
    val id: Int,
    val name: String = "",
    val partnerList: MutableList<PartnerVO> = mutableListOf(),
)
