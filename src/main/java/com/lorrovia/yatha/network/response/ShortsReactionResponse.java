/*
 * Binds BaseObjectAPIResponse to ShortsReactionResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ShortsReactionResponse extends BaseObjectAPIResponse<ShortsReactionResponseBody> {}
