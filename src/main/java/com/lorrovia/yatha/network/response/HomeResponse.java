/*
 * Binds BaseObjectAPIResponse to HomePreloadVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.HomePreloadVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class HomeResponse extends BaseObjectAPIResponse<HomePreloadVO> {
}
