/*
 * Holds mutable popupId and eventType, each set to -1 unless passed in.
 */
package com.lorrovia.yatha.network.request

data class SavePopupRequest(var popupId: Int = -1,
                            var eventType: Int = -1)
