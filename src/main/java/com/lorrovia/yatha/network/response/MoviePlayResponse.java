/*
 * Binds BaseObjectAPIResponse to MoviePlayVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.MoviePlayVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class MoviePlayResponse extends BaseObjectAPIResponse<MoviePlayVO> {
}
