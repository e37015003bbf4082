/*
 * Paged history query whose dateRange defaults to -1 and pageNo to 1.
 */
package com.lorrovia.yatha.network.request

data class PackagePurchaseHistoryRequest(
    var dateRange: Int = -1,
    var pageNo: Int = 1,
)
