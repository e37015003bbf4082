/*
 * Immutable record of one tour entry: image path, title, sequence number, and a status code
 * alongside its description text.
 */
package com.lorrovia.yatha.model

data class AppTourVO(
    val id: Int,
    val imagePath: String,
    val sequenceNo: Int,
    val status: Int,
    val statusDesc: String,
    val title: String
)
