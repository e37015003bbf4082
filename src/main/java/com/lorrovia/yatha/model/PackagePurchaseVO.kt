/*
 * Holds one mutable id, which is -1 when constructed without an argument.
 */
package com.lorrovia.yatha.model

data class PackagePurchaseVO(var id : Int = -1)
