/*
 * Binds BaseObjectAPIResponse to NotificationDetailVO as this response's concrete, non-generic
 * type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.NotificationDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class NotificationDetailResponse extends BaseObjectAPIResponse<NotificationDetailVO> {
}
