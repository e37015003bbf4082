/*
 * Binds BaseObjectAPIResponse to RelatedMoreResponseBody as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class RelatedMoreResponse extends BaseObjectAPIResponse<RelatedMoreResponseBody> {
}
