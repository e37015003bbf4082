/*
 * Binds BaseObjectAPIResponse to a SubscriptionPackagePreloadResponseBody payload, so callers read
 * that body type directly.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SubscriptionPackagePreloadResponse extends BaseObjectAPIResponse<SubscriptionPackagePreloadResponseBody> {
}
