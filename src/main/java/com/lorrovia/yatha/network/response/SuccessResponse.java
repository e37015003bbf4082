/*
 * Holds a ContentPerformanceVO parsed from the JSON "data" key and exposes it through a getter and
 * setter on top of BaseObjectAPIDataResponse.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.model.ContentPerformanceVO;
import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;

public final class SuccessResponse extends BaseObjectAPIDataResponse {
    /**
     * Gson matches the annotation, not the field name, so only changing "data" breaks parsing.
     */
    @SerializedName("data")
    private ContentPerformanceVO data;

    public final ContentPerformanceVO getData() {
        return this.data;
    }

    public final void setData(ContentPerformanceVO contentPerformanceVO) {
        this.data = contentPerformanceVO;
    }
}
