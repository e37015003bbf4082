/*
 * Binds BaseObjectAPIResponse to ShortsByCategoryBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShortsByCategoryResponse extends BaseObjectAPIResponse<ShortsByCategoryBody> {}
