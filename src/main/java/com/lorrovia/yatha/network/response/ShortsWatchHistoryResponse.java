/*
 * Extends BaseObjectAPIDataResponse with a mutable data field of type
 * ShortsWatchHistoryDataResponse, read from the JSON key data.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

public final class ShortsWatchHistoryResponse extends BaseObjectAPIDataResponse {

    @SerializedName("data")
    @Getter
    @Setter
    private ShortsWatchHistoryDataResponse data;

}
