/*
 * Binds BaseObjectAPIResponse to a list of PartnerVO entries as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.PartnerVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class PartnerListResponse extends BaseObjectAPIResponse<List<PartnerVO>> {}
