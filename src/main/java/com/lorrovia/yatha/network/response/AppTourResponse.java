/*
 * Binds BaseObjectAPIResponse to a list of AppTourVO, so the element type survives erasure in the
 * declared superclass.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.AppTourVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class AppTourResponse extends BaseObjectAPIResponse<List<AppTourVO>> {
}
