/*
 * Binds BaseObjectAPIResponse to a WeeklyClaimResult payload, so callers read that model directly.
 */
package com.lorrovia.yatha.network.response.loyalty;

import com.lorrovia.yatha.model.loyalty.WeeklyClaimResult;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class WeeklyClaimResponse extends BaseObjectAPIResponse<WeeklyClaimResult> {
}
