/*
 * Generic section wrapper that Gson fills with a title, description, guest popup texts, a view-all
 * flag and a typed list of contents, all read through Lombok getters.
 */
package com.lorrovia.yatha.network.base;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;

@Keep
@Getter
public class ContentAPIResponse<T> {

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("guestPopupMessageTitle")
    private final String guestPopupMessageTitle;

    @SerializedName("guestPopupMessageDescription")
    private final String guestPopupMessageDescription;

    @SerializedName("viewAllVisible")
    public final boolean viewAllVisible;

    @SerializedName("contents")
    private final List<T> contents;

    /**
     * These defaults survive for any key the JSON lacks, so an omitted viewAllVisible reads true
     * and an omitted contents is an empty list rather than null.
     */
    public ContentAPIResponse() {
        title = "";
        description = "";
        guestPopupMessageTitle = "";
        guestPopupMessageDescription = "";
        viewAllVisible = true;
        contents = new ArrayList<>();
    }
}
