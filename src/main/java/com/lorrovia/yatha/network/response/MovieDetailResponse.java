/*
 * Binds BaseObjectAPIResponse to MovieDetailVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.MovieDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class MovieDetailResponse extends BaseObjectAPIResponse<MovieDetailVO> {
}
