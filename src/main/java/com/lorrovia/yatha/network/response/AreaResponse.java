/*
 * Fixes the BaseObjectAPIResponse type argument to a list of AreaVO entries.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.AreaVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class AreaResponse extends BaseObjectAPIResponse<List<AreaVO>> {
}
