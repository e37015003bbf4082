/*
 * Bundles an integrity token with a package name in one value object.
 */
package com.lorrovia.yatha.network.request

data class SplashRequest(val integrityToken: String, val packageName:String)
