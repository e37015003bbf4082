/*
 * Holds one mutable Int id; as a data class it also gets value equality and copy.
 */
package com.lorrovia.yatha.network.request

data class UnSubscribePackageRequest (
    var subscriptionPackageHistoryId : Int
)
