/*
 * Pairs a township id with its name as a read-only value.
 */
package com.lorrovia.yatha.model

data class TownshipVO(val id: Int, val name: String)
