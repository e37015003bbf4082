/*
 * Describes one partner: its image, link, status, order and type.
 */
package com.lorrovia.yatha.model

data class PartnerVO (
    val id: Int,
    val name: String = "",
    val imagePath: String = "",
    val status: Int = -1,
    val statusDesc: String = "",
    val sequenceNo: Int = -1,
    val description: String = "",
    val partnerUrl: String = "",
    var type: Int = -1,
    var typeDesc: String = "",
    val code: String = ""
)
