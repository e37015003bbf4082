/*
 * Binds BaseObjectAPIResponse to FavouriteListResponseBody, which is imported from the loyalty
 * subpackage rather than this one.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;
import com.lorrovia.yatha.network.response.loyalty.FavouriteListResponseBody;

public final class FavouriteListResponse extends BaseObjectAPIResponse<FavouriteListResponseBody> {}
