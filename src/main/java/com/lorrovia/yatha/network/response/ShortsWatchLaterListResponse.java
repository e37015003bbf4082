/*
 * Binds BaseObjectAPIResponse to ShortsFeedResponseBody, sharing its type argument with
 * ShortsFeedResponse.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShortsWatchLaterListResponse extends BaseObjectAPIResponse<ShortsFeedResponseBody> {}
