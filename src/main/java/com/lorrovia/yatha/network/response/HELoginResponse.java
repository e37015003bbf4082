/*
 * Binds BaseObjectAPIResponse to HELoginDTO as its concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class HELoginResponse extends BaseObjectAPIResponse<HELoginDTO> {}
