/*
 * Binds BaseObjectAPIResponse to AppIconDTO as its concrete, non-generic response type.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class AppIconResponse extends BaseObjectAPIResponse<AppIconDTO> {
}
