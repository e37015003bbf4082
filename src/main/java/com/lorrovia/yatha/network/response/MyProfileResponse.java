/*
 * Binds BaseObjectAPIResponse to MyProfileVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.MyProfileVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class MyProfileResponse extends BaseObjectAPIResponse<MyProfileVO> {}
