/*
 * Binds BaseObjectAPIResponse to a list of LiveChannelVO entries as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LiveChannelVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class LiveTVListResponse extends BaseObjectAPIResponse<List<LiveChannelVO>> {
}
