/*
 * Binds BaseObjectAPIResponse to a list of TownshipVO, so the payload parses as a JSON array.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.TownshipVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class TownshipResponse extends BaseObjectAPIResponse<List<TownshipVO>> {
}
