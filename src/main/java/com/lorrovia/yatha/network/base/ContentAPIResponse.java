package com.lorrovia.yatha.network.base;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kf.b_2;
import lombok.Getter;

/**
 * Fields are final and Lombok generates getters only, so nothing here can change them after
 * construction.
 */
@Keep
@Getter
public class ContentAPIResponse<T> {

    @b_2("title")
    private final String title;

    @b_2("description")
    private final String description;

    @b_2("guestPopupMessageTitle")
    private final String guestPopupMessageTitle;

    @b_2("guestPopupMessageDescription")
    private final String guestPopupMessageDescription;

    @b_2("viewAllVisible")
    private final boolean viewAllVisible;

    @b_2("contents")
    private final List<T> contents;

    public ContentAPIResponse() {
        title = "";
        description = "";
        guestPopupMessageTitle = "";
        guestPopupMessageDescription = "";
        // This default is true, while every other field defaults to empty.
        viewAllVisible = true;
        // Contents start as an empty ArrayList rather than null.
        contents = new ArrayList<>();
    }
}
