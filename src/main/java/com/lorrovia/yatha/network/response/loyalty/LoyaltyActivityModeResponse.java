/*
 * Binds BaseObjectAPIResponse to a LoyaltyActivityDTO payload, so callers read it directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LoyaltyActivityModeResponse extends BaseObjectAPIResponse<LoyaltyActivityDTO> {
}
