/*
 * Response with an account's balance data: account type, an optional main balance, optional
 * category ids for data and voice packages, and separate lists of active, summary, data, bonus,
 * special-rate and voice entries.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.BalancePackageVO
import com.lorrovia.yatha.model.BalanceVO

class GetBalanceResponseBody(
    var balanceVisible: Boolean = false,
    val accountType: String,
    val mainBalance: BalanceVO? = null,
    var dataPackageCategoryId: Int? = null,
    var voicePackageCategoryId: Int? = null,
    val activeBalanceList: List<BalanceVO>,
    val balanceSummaryList: List<BalanceVO>,
    val dataBalanceList: List<BalancePackageVO>,
    val extraBonusList: List<BalancePackageVO>,
    val specialRateList: List<BalancePackageVO>,
    var voiceList: List<BalancePackageVO>
)
