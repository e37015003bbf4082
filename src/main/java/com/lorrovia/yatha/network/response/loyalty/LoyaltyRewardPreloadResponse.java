/*
 * Binds BaseObjectAPIResponse to a LoyaltyRewardVO payload, so callers read that model directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.model.loyalty.LoyaltyRewardVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LoyaltyRewardPreloadResponse extends BaseObjectAPIResponse<LoyaltyRewardVO> {
}
