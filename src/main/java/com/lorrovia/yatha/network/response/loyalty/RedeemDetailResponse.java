/*
 * Binds BaseObjectAPIResponse to a RedeemDetailVO payload, so callers read that model directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.model.RedeemDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class RedeemDetailResponse extends BaseObjectAPIResponse<RedeemDetailVO> {
}
