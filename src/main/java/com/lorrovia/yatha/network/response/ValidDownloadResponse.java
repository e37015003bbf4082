/*
 * Holds a ValidDownloadResponseData parsed from the JSON "data" key, exposed through a getter and
 * setter on top of BaseObjectAPIDataResponse.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;

public final class ValidDownloadResponse extends BaseObjectAPIDataResponse {
    /**
     * The payload stays null if the JSON has no "data" key.
     */
    @SerializedName("data")
    private ValidDownloadResponseData data;

    public final ValidDownloadResponseData getData() {
        return this.data;
    }

    public final void setData(ValidDownloadResponseData validDownloadResponseData) {
        this.data = validDownloadResponseData;
    }
}
