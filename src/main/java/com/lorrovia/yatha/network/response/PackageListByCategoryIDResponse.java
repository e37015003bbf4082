/*
 * Binds BaseObjectAPIResponse to PackageListByCategoryIDResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PackageListByCategoryIDResponse extends BaseObjectAPIResponse<PackageListByCategoryIDResponseBody> {}
