/*
 * Non-generic response class that binds BaseObjectAPIResponse to CheckVersionUpgradeStatusData as
 * its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.CheckVersionUpgradeStatusData;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class CheckVersionUpgradeStatusResponse extends BaseObjectAPIResponse<CheckVersionUpgradeStatusData> {
}
