/*
 * Binds BaseObjectAPIResponse to MoviePreloadVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.MoviePreloadVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class ContentResponse extends BaseObjectAPIResponse<MoviePreloadVO> {
}
