/*
 * Binds BaseObjectAPIResponse to a list of PreferenceVO entries as its type argument.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.PreferenceVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse;

import java.util.List;

public final class PreferenceListResponse extends BaseObjectAPIResponse<List<PreferenceVO>> {
}
