/*
 * Binds BaseObjectAPIResponse to LiveChannelNewResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LiveChannelNewResponse extends BaseObjectAPIResponse<LiveChannelNewResponseBody> {}
