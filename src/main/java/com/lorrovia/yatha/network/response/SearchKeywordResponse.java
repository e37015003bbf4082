/*
 * Binds BaseObjectAPIResponse to SearchKeywordBody as its concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SearchKeywordResponse extends BaseObjectAPIResponse<SearchKeywordBody> {}
