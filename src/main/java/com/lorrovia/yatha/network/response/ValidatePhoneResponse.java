/*
 * Binds BaseObjectAPIResponse to a ValidatePhoneVO payload, so callers read that model directly.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.ValidatePhoneVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ValidatePhoneResponse extends BaseObjectAPIResponse<ValidatePhoneVO> {
}
