/*
 * Holds a ReDownloadData parsed from the JSON "data" key, exposed through a getter and setter on
 * top of BaseObjectAPIDataResponse.
 */
package com.lorrovia.yatha.network.response.download.redownload;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;

public final class ReDownloadResponse extends BaseObjectAPIDataResponse {
    /**
     * The payload stays null if the JSON has no "data" key.
     */
    @SerializedName("data")
    private ReDownloadData data;

    public final ReDownloadData getData() {
        return this.data;
    }

    public final void setData(ReDownloadData reDownloadData) {
        this.data = reDownloadData;
    }
}
