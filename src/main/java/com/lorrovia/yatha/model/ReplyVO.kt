/*
 * Mutable id (default 0) and MediaVO list; changing either alters equality and hashCode.
 */
package com.lorrovia.yatha.model

data class ReplyVO(
    var id: Int = 0,
    var list: List<MediaVO>,
)
