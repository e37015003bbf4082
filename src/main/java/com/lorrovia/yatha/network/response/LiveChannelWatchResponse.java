/*
 * Binds BaseObjectAPIResponse to LiveChannelWatchVO as this response's concrete, non-generic type
 * argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LiveChannelWatchVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LiveChannelWatchResponse extends BaseObjectAPIResponse<LiveChannelWatchVO> {
}
