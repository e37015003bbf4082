/*
 * Response wrapper for date filters, whose list defaults to empty when omitted.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.DateFilterVO

class DateFilterResponseBody(
    val dateFilterList: List<DateFilterVO> = arrayListOf()
)
