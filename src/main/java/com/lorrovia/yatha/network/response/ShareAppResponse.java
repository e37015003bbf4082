/*
 * Binds BaseObjectAPIResponse to ShareAppVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.ShareAppVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShareAppResponse extends BaseObjectAPIResponse<ShareAppVO> {
}
