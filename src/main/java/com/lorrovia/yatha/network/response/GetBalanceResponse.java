/*
 * Binds BaseObjectAPIResponse to GetBalanceResponseBody as its concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class GetBalanceResponse extends BaseObjectAPIResponse<GetBalanceResponseBody> {}
