/*
 * Binds BaseObjectAPIResponse to LiveChannelDetailVO as this response's concrete, non-generic type
 * argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LiveChannelDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LiveChannelDetailResponse extends BaseObjectAPIResponse<LiveChannelDetailVO> {
}
