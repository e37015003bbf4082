package com.lorrovia.yatha.model;

import kf.b_2;
import lombok.Getter;
import lombok.Setter;

/**
 * The Integer fields are boxed. They default to 0, but the setters still accept null.
 */
public final class SeasonVO {

    @b_2("movieId")
    @Getter
    @Setter
    private Integer movieId = 0;

    @b_2("seasonNo")
    @Getter
    @Setter
    private Integer seasonNo = 0;

    @b_2("seasonDisplayText")
    @Getter
    @Setter
    private String seasonDisplayText = "";

}
