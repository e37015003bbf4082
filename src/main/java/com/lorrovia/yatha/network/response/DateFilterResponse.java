/*
 * Binds BaseObjectAPIResponse to DateFilterResponseBody from this same package.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

public final class DateFilterResponse extends BaseObjectAPIResponse<DateFilterResponseBody> {}
