/*
 * Binds BaseObjectAPIResponse to SpecialOfferResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SpecialOfferResponse extends BaseObjectAPIResponse<SpecialOfferResponseBody> {}
