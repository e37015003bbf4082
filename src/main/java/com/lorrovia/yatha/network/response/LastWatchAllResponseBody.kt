/*
 * Response wrapper listing last-watched content entries, which is required and has no default.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.LastWatchContentVO

class LastWatchAllResponseBody(
    val lastWatchContentList: List<LastWatchContentVO>
)
