/*
 * Optional title and message text, both null unless the constructor supplies them.
 */
package com.lorrovia.yatha.model

data class VpnDetectionSettingVO(
    val title: String? = null,
    val message: String? = null,
)
