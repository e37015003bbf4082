/*
 * Gson-mapped response envelope for calls that carry no typed data payload: status code and
 * message, version upgrade prompts, guest popup texts and balance. Callers check isResponseSuccess
 * before trusting the other fields.
 */
package com.lorrovia.yatha.network.base

import androidx.annotation.Keep
import com.lorrovia.yatha.model.ErrorVO
import com.google.gson.annotations.SerializedName

@Keep
open class BaseObjectAPIDataResponse {

    @SerializedName("errors")
    var errors: List<ErrorVO>? = null

    @SerializedName("updateUrl")
    var updateUrl: String? = null

    @SerializedName("responseCode")
    val code: String = ""

    @SerializedName("responseMessage")
    val message: String = ""

    @SerializedName("versionUpgradeCode")
    val versionUpgradeCode: String = ""

    @SerializedName("versionUpgradeTitle")
    val versionUpgradeTitle: String = ""

    @SerializedName("versionUpgradeMessage")
    val versionUpgradeMessage: String = ""

    @SerializedName("versionUpgradeUrl")
    val versionUpgradeUrl: String = ""

    @SerializedName("guestPopupMessageTitle")
    val guestPopupMessageTitle: String = ""

    @SerializedName("guestPopupMessageDescription")
    val guestPopupMessageDescription: String = ""

    @SerializedName("emptyTitle")
    val emptyTitle: String = ""

    @SerializedName("emptyMessage")
    val emptyMessage: String = ""

    @SerializedName("mainBalance")
    val mainBalance: String = ""

    /**
     * Exact string match: responseCode "1" passes, while "0", "01" or a missing code (default "")
     * fail.
     */
    fun isResponseSuccess(): Boolean {
        return code == "1"
    }
}
