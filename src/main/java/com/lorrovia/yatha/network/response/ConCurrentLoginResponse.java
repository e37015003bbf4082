/*
 * Binds BaseObjectAPIResponse to LoginVO, the same type argument that LoginResponse uses.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LoginVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ConCurrentLoginResponse extends BaseObjectAPIResponse<LoginVO> {
}
