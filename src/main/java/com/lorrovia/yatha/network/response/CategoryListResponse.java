/*
 * Response type whose BaseObjectAPIResponse type argument is a list of CategoryVO.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.CategoryVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class CategoryListResponse extends BaseObjectAPIResponse<List<CategoryVO>> {
}
