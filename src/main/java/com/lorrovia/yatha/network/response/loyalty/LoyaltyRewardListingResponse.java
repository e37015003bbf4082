/*
 * Binds BaseObjectAPIResponse to a single LoyaltyRewardListingVO payload, so callers read that
 * model directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.model.loyalty.LoyaltyRewardListingVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LoyaltyRewardListingResponse extends BaseObjectAPIResponse<LoyaltyRewardListingVO> {
}
