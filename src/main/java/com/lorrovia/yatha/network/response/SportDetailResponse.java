/*
 * Binds BaseObjectAPIResponse to SportDetailVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SportDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SportDetailResponse extends BaseObjectAPIResponse<SportDetailVO> {}
