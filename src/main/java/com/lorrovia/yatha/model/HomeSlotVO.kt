/*
 * Holds a home slot number and name; defaults are 1 and empty.
 */
package com.lorrovia.yatha.model

data class HomeSlotVO(
    var homeSlotNo: Int = 1, var homeSlotName: String = "",
)
