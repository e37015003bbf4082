/*
 * Holds one integer id, which the type allows to be null.
 */
package com.lorrovia.yatha.network.request

data class RemoveWatchLaterRequest(val id: Int?)
