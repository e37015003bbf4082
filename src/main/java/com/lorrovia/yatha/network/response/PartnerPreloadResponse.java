/*
 * Binds BaseObjectAPIResponse to PartnerPreloadResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PartnerPreloadResponse extends BaseObjectAPIResponse<PartnerPreloadResponseBody> {}
