/*
 * Binds BaseObjectAPIResponse to SubscriptionHistoryResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SubscriptionHistoryResponse extends BaseObjectAPIResponse<SubscriptionHistoryResponseBody> {}
