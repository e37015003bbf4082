/*
 * Binds BaseObjectAPIResponse to ContinueLoginVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.ContinueLoginVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ContinueLoginResponse extends BaseObjectAPIResponse<ContinueLoginVO> {
}
