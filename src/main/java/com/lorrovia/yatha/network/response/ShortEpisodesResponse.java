/*
 * Binds BaseObjectAPIResponse to ShortEpisodesResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShortEpisodesResponse extends BaseObjectAPIResponse<ShortEpisodesResponseBody> {}
