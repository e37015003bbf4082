/*
 * Notification response wrapper with a mutable list that defaults to empty when omitted.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.NotificationVO

data class NotificationResponseBody(
    var notificationList: List<NotificationVO> = arrayListOf()
)
