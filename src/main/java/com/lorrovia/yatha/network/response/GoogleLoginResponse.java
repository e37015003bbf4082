/*
 * Binds BaseObjectAPIResponse to LoginVO, sharing that type with LoginResponse.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LoginVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class GoogleLoginResponse extends BaseObjectAPIResponse<LoginVO> {}
