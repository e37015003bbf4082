/*
 * Binds BaseObjectAPIResponse to ShortsPartnerListBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShortsPartnerListResponse extends BaseObjectAPIResponse<ShortsPartnerListBody> {}
