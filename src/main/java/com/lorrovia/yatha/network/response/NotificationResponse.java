/*
 * Binds BaseObjectAPIResponse to NotificationResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class NotificationResponse extends BaseObjectAPIResponse<NotificationResponseBody> {}
