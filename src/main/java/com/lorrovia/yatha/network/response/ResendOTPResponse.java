/*
 * Binds BaseObjectAPIResponse to SecurityKeyVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SecurityKeyVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ResendOTPResponse extends BaseObjectAPIResponse<SecurityKeyVO> {
}
