/*
 * Holds one shorts page: its items, the next page token and more-items flag, guest popup text and
 * VPN detection settings.
 */
package app.shorts2

import com.lorrovia.yatha.model.VpnDetectionSettingVO
import java.util.ArrayList

data class ShortsPageResult(
    val guestPopupMessageTitle: String?,
    val guestPopupMessageDescription: String?,
    val items: ArrayList<ShortVideoItem>,
    val nextPageToken: String?,
    val hasMore: Boolean,
    val vpnDetectionEnable: Boolean?,
    val vpnDetectionSetting: VpnDetectionSettingVO?
)
