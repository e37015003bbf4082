/*
 * Binds BaseObjectAPIResponse to a SubscriptionDetailVO payload, so a package-detail call yields
 * that model directly.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SubscriptionDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SubscriptionPackageDetailResponse extends BaseObjectAPIResponse<SubscriptionDetailVO> {
}
