/*
 * Binds BaseObjectAPIResponse to a LoyaltyHomeResponseData payload, so callers read that model
 * directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.model.LoyaltyHomeResponseData;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LoyaltyHomeResponse extends BaseObjectAPIResponse<LoyaltyHomeResponseData> {
}
