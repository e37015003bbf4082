/*
 * Binds BaseObjectAPIResponse to MovieShareVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.MovieShareVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class MovieShareResponse extends BaseObjectAPIResponse<MovieShareVO> {}
