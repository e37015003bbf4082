/*
 * Binds BaseObjectAPIResponse to SplashDTO as its concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SplashDTO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SplashResponse extends BaseObjectAPIResponse<SplashDTO> {}
