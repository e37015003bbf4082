/*
 * Binds BaseObjectAPIResponse to a list of RecentVO entries as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.RecentVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class RecentListResponse extends BaseObjectAPIResponse<List<RecentVO>> {
}
