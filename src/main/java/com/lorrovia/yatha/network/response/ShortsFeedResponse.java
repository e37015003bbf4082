/*
 * Binds BaseObjectAPIResponse to ShortsFeedResponseBody, the same type
 * ShortsWatchLaterListResponse uses.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShortsFeedResponse extends BaseObjectAPIResponse<ShortsFeedResponseBody> {}
