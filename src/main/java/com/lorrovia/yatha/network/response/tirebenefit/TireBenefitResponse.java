/*
 * Binds BaseObjectAPIResponse to a TireBenefitDataResponse payload, so callers read that model
 * directly.
 */
package com.lorrovia.yatha.network.response.tirebenefit;

import com.lorrovia.yatha.model.tirebenefit.TireBenefitDataResponse;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class TireBenefitResponse extends BaseObjectAPIResponse<TireBenefitDataResponse> {
}
