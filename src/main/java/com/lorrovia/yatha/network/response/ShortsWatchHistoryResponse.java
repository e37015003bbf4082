package com.lorrovia.yatha.network.response;

import com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse;

import kf.b_2;
import lombok.Getter;
import lombok.Setter;

public final class ShortsWatchHistoryResponse extends BaseObjectAPIDataResponse {

    /**
     * Has no initializer, so it is null until the setter is called.
     */
    @b_2("data")
    @Getter
    @Setter
    private ShortsWatchHistoryDataResponse data;

}
