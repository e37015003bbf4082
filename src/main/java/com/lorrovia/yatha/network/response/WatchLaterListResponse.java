/*
 * Binds BaseObjectAPIResponse to a list of WatchLaterVO, so the payload parses as a JSON array.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.WatchLaterVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class WatchLaterListResponse extends BaseObjectAPIResponse<List<WatchLaterVO>> {
}
