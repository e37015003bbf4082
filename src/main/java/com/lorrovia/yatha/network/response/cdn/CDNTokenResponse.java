/*
 * Binds BaseObjectAPIResponse to a CDNTokenData payload, so callers read it directly.
 */
package com.lorrovia.yatha.network.response.cdn;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class CDNTokenResponse extends BaseObjectAPIResponse<CDNTokenData> {
}
