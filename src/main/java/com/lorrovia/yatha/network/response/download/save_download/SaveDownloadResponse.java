/*
 * Holds a SaveDownloadData parsed from the JSON "data" key, exposed through a getter and setter on
 * top of BaseObjectAPIDataResponse.
 */
package com.lorrovia.yatha.network.response.download.save_download;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;

public final class SaveDownloadResponse extends BaseObjectAPIDataResponse {
    /**
     * The payload stays null if the JSON has no "data" key.
     */
    @SerializedName("data")
    private SaveDownloadData data;

    public final SaveDownloadData getData() {
        return this.data;
    }

    public final void setData(SaveDownloadData saveDownloadData) {
        this.data = saveDownloadData;
    }
}
