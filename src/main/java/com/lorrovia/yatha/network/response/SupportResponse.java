/*
 * Binds BaseObjectAPIResponse to a SupportVO payload, so callers read that model directly.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SupportVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SupportResponse extends BaseObjectAPIResponse<SupportVO> {
}
