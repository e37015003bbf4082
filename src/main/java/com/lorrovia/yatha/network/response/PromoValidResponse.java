/*
 * Binds BaseObjectAPIResponse to PromoValidVO as its concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PromoValidResponse extends BaseObjectAPIResponse<PromoValidVO> {}
