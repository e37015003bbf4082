/*
 * Holds three optional home slot numbers, each defaulting to 0 when omitted.
 */
package com.lorrovia.yatha.model

class HomeSettingVO(
    val homeSlot1: Int? = 0,
    val homeSlot2: Int? = 0,
    val homeSlot3: Int? = 0
)
