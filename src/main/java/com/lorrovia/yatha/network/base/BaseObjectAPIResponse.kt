/*
 * Generic Gson envelope like the data-only variant, but with a typed data payload, VPN detection
 * fields and a short error title. Callers parse into BaseObjectAPIResponse<T> for their own T and
 * read data after isResponseSuccess.
 */
package com.lorrovia.yatha.network.base

import androidx.annotation.Keep
import com.lorrovia.yatha.model.ErrorVO
import com.lorrovia.yatha.model.VpnDetectionSettingVO
import com.google.gson.annotations.SerializedName

@Keep
open class BaseObjectAPIResponse<T>
{
    /**
     * Null when the server omits data, so callers must null-check even on success.
     */
    @SerializedName("data")
    var data: T? = null

    @SerializedName("errors")
    var errors: List<ErrorVO>? = null

    @SerializedName("updateUrl")
    var updateUrl: String? = null

    /**
     * Nullable, so an absent key stays distinct from an explicit false.
     */
    @SerializedName("vpnDetectionEnable")
    var vpnDetectionEnable: Boolean? = null


    @SerializedName("vpnDetectionSetting")
    var vpnDetectionSetting: VpnDetectionSettingVO? = null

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

    @SerializedName("shortErrorTitle")
    val shortErrorTitle: String = ""

    @SerializedName("mainBalance")
    val mainBalance: String = ""

    /**
     * True only for the exact responseCode "1"; a missing code keeps the default "" and fails.
     */
    fun isResponseSuccess(): Boolean {
        return code == "1"
    }
}
