package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import kf.b_2;
import lombok.Getter;

/**
 * Extends the non-generic data base and declares its own data field.
 */
@Getter
public final class ShortsCheckPremiumIpResponse extends BaseObjectAPIDataResponse {

    @b_2("shortErrorTitle")
    private final String shortErrorTitle;

    /**
     * Not set in the constructor, so it stays null unless assigned elsewhere.
     */
    @b_2("data")
    private ShortsCheckPremiumIpData data;

    public ShortsCheckPremiumIpResponse() {
        shortErrorTitle = "";
    }
}
