/*
 * Wraps one integer id, so equality and hashing depend on it alone.
 */
package com.lorrovia.yatha.network.request

data class TownshipRequest (val id : Int)
