/*
 * Binds BaseObjectAPIResponse to a list of ReferralHistoryVO entries, keeping the element type in
 * the declared superclass.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.ReferralHistoryVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class ReferralHistoryResponse extends BaseObjectAPIResponse<List<ReferralHistoryVO>> {
}
