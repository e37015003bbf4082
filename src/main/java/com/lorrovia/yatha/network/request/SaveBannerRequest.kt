/*
 * Both fields are mutable and fall back to -1 when left out at construction.
 */
package com.lorrovia.yatha.network.request

data class SaveBannerRequest(var bannerId: Int = -1,
                             var eventType: Int = -1)
