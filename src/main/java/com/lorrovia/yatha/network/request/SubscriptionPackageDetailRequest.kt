/*
 * Wraps a single package id, held as a string, in a data class.
 */
package com.lorrovia.yatha.network.request

data class SubscriptionPackageDetailRequest(val packageId: String)
