/*
 * Holds mutable notiId and eventType, each set to -1 unless passed in.
 */
package com.lorrovia.yatha.network.request

data class SaveNotificationRequest(var notiId: Int = -1,
                                   var eventType: Int = -1)
