/*
 * Wraps a single non-null search string, with no trimming or checks done here.
 */
package com.lorrovia.yatha.network.request

data class SaveSearchHistoryRequest(
    val searchString: String
)
