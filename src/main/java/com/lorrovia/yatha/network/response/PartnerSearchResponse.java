/*
 * Binds BaseObjectAPIResponse to PartnerSearchResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PartnerSearchResponse extends BaseObjectAPIResponse<PartnerSearchResponseBody> {}
