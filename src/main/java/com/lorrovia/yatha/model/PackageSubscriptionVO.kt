/*
 * A plain class rather than a data class, so equals compares references, not fields.
 */
package com.lorrovia.yatha.model

class PackageSubscriptionVO(val id: Int, val name : String, val type: Int,  val description : String,   val listingImage: String) {

}
