// Stand-in for the unserved downloader library's row of its `downloads` table, in the column order its decompiled Room code (app.download) reads and binds.
package com.ketch.internal.database

data class DownloadEntity(
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String,
    val id: Int,
    val headersJson: String,
    val timeQueued: Long,
    val status: String,
    val totalBytes: Long,
    val downloadedBytes: Long,
    val speedInBytePerMs: Float,
    val uuid: String,
    val lastModified: Long,
    val eTag: String,
    val userAction: String,
    val metaData: String,
    val failureReason: String,
    val customTitle: String?,
    val targetActivityClassName: String?,
    val bundle: String?,
)
