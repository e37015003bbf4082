/*
 * Binds BaseObjectAPIResponse to a single FavouriteRedeemVO payload, not a list, so callers read
 * that model directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.model.loyalty.FavouriteRedeemVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class FavouriteRedeemListResponse extends BaseObjectAPIResponse<FavouriteRedeemVO> {
}
