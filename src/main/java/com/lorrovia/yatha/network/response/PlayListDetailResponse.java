/*
 * Binds BaseObjectAPIResponse to PlayListVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.PlayListVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PlayListDetailResponse extends BaseObjectAPIResponse<PlayListVO> {
}
