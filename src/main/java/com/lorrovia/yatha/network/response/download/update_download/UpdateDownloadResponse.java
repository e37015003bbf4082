/*
 * Holds an UpdateDownloadData parsed from the JSON "data" key, exposed through a getter and setter
 * on top of BaseObjectAPIDataResponse.
 */
package com.lorrovia.yatha.network.response.download.update_download;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;

public final class UpdateDownloadResponse extends BaseObjectAPIDataResponse {
    /**
     * The payload stays null if the JSON has no "data" key.
     */
    @SerializedName("data")
    private UpdateDownloadData data;

    public final UpdateDownloadData getData() {
        return this.data;
    }

    public final void setData(UpdateDownloadData updateDownloadData) {
        this.data = updateDownloadData;
    }
}
