/*
 * Binds BaseObjectAPIResponse to SeriesDetailVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.SeriesDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class SeriesDetailResponse extends BaseObjectAPIResponse<SeriesDetailVO> {}
