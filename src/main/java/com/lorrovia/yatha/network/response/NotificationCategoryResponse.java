/*
 * Binds BaseObjectAPIResponse to a list of NotificationCategoryVO, so the element type stays
 * recorded in the declared superclass.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.NotificationCategoryVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class NotificationCategoryResponse extends BaseObjectAPIResponse<List<NotificationCategoryVO>> {
}
