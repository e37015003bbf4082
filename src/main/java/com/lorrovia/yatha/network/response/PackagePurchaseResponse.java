/*
 * Binds BaseObjectAPIResponse to PackagePurchaseVO as this response's concrete, non-generic type
 * argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.PackagePurchaseVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PackagePurchaseResponse extends BaseObjectAPIResponse<PackagePurchaseVO> {
}
