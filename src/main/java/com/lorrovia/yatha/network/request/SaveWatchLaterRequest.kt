/*
 * Holds a single movieId, which stays null when no argument is given.
 */
package com.lorrovia.yatha.network.request

data class SaveWatchLaterRequest(val movieId: Int? = null)
