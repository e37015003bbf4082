/*
 * Binds BaseObjectAPIResponse to PackageDetailVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.PackageDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PackageDetailResponse extends BaseObjectAPIResponse<PackageDetailVO> {}
