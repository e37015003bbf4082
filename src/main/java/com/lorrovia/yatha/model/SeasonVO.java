/*
 * Mutable season entry that links a movie id and season number to a display label, each defaulting
 * to zero or empty when absent.
 */
package com.lorrovia.yatha.model;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

public final class SeasonVO {

    @SerializedName("movieId")
    @Getter
    @Setter
    private Integer movieId = 0;

    @SerializedName("seasonNo")
    @Getter
    @Setter
    private Integer seasonNo = 0;

    @SerializedName("seasonDisplayText")
    @Getter
    @Setter
    private String seasonDisplayText = "";

}
