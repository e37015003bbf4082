/*
 * Holds a balance entry as a mutable title, value and type triple.
 */
package com.lorrovia.yatha.model

/**
 * Every field has a default, and type starts at -1.
 */
data class BalanceVO(var title: String = "", var value: String = "", var type: Int = -1)
