/*
 * Binds BaseObjectAPIResponse to LoginVO, a type argument that several login responses share.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LoginVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LoginResponse extends BaseObjectAPIResponse<LoginVO> {
}
