/*
 * Binds BaseObjectAPIResponse to LastWatchAllResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LastWatchAllResponse extends BaseObjectAPIResponse<LastWatchAllResponseBody> {}
