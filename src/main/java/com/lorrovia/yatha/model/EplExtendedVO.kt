/*
 * Holds an id and a name, defaulting to -1 and empty.
 */
package com.lorrovia.yatha.model

data class EplExtendedVO(var id: Int = -1, var name: String = "")
