/*
 * Binds BaseObjectAPIResponse to PartnerAvailableContentTypeData as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class PartnerAvailableContentTypeResponse extends BaseObjectAPIResponse<PartnerAvailableContentTypeData> {
}
