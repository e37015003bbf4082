/*
 * Binds BaseObjectAPIResponse to RegisterOTPVerifyResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class RegisterOTPValidateResponse extends BaseObjectAPIResponse<RegisterOTPVerifyResponseBody> {
}
