/*
 * Binds BaseObjectAPIResponse to PackagePurchaseHistoryResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PackagePurchaseHistoryResponse extends BaseObjectAPIResponse<PackagePurchaseHistoryResponseBody> {}
