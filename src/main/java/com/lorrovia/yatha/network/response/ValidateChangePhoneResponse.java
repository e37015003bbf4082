/*
 * Binds BaseObjectAPIResponse to a SecurityKeyVO payload, so callers read that model directly.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SecurityKeyVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ValidateChangePhoneResponse extends BaseObjectAPIResponse<SecurityKeyVO> {
}
