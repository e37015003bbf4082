/*
 * Binds BaseObjectAPIResponse to LastWatchVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.LastWatchVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class LastWatchResponse extends BaseObjectAPIResponse<LastWatchVO> {}
