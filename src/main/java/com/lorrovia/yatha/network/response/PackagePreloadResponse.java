/*
 * Binds BaseObjectAPIResponse to PackagePreloadResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PackagePreloadResponse extends BaseObjectAPIResponse<PackagePreloadResponseBody> {}
