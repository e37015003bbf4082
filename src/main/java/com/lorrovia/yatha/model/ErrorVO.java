/*
 * Carries one error's field code and message; the constructor's empty strings stay in place
 * whenever the JSON omits either key.
 */
package com.lorrovia.yatha.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;

@Keep
@Getter
public class ErrorVO {
    @SerializedName("fieldCode")
    private final String code;

    @SerializedName("errorMessage")
    private final String message;

    public ErrorVO() {
        code = "";
        message = "";
    }
}
