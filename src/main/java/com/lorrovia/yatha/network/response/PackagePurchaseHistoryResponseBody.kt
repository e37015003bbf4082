/*
 * Holds purchased package history entries, and packages defaults to an empty mutable list.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.PackagesHistoryVO

class PackagePurchaseHistoryResponseBody (
    val packages: MutableList<PackagesHistoryVO> = ArrayList()
)
