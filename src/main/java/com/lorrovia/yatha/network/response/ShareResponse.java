/*
 * Binds BaseObjectAPIResponse to ShareVO as its concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.ShareVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShareResponse extends BaseObjectAPIResponse<ShareVO> {
}
