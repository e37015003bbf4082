/*
 * Extends BaseObjectAPIDataResponse with its own data field of type ShortsCheckPremiumIpData and a
 * shortErrorTitle string, both exposed through Lombok getters.
 */
package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;

@Getter
public final class ShortsCheckPremiumIpResponse extends BaseObjectAPIDataResponse {

    @SerializedName("shortErrorTitle")
    private final String shortErrorTitle;

    @SerializedName("data")
    private ShortsCheckPremiumIpData data;

    /**
     * Only shortErrorTitle gets a default, so it reads empty when the JSON lacks that key, while
     * data stays null.
     */
    public ShortsCheckPremiumIpResponse() {
        shortErrorTitle = "";
    }
}
