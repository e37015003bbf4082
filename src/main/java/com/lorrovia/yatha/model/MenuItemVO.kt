/*
 * Data class for one menu entry; darkMode and mmMode are mutable flags that start false.
 */
package com.lorrovia.yatha.model

data class MenuItemVO(
    val id: Int,
    val name: String,
    val image: Int,
    var darkMode: Boolean = false,
    var mmMode: Boolean = false
)
