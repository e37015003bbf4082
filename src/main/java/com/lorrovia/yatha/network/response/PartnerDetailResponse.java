/*
 * Binds BaseObjectAPIResponse to PartnerDetailVO as this response's concrete type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.PartnerDetailVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PartnerDetailResponse extends BaseObjectAPIResponse<PartnerDetailVO> {}
