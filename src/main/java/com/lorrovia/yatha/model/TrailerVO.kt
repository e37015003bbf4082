/*
 * Describes a trailer; only url may be null and defaults to null.
 */
package com.lorrovia.yatha.model

data class TrailerVO(
    var name: String = "",
    var url: String? = null,
    var duration: String = ""
)
