package app.util

import java.io.File
import java.security.MessageDigest

/**
 * Stable id of a download: the same url, directory and file name always give the same id (the hash
 * of the MD5 hex digest of "url/path/fileName").
 */
fun generateDownloadId(url: String, path: String, fileName: String): Int {
    val key = url + File.separator + path + File.separator + fileName
    val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
    val hex = StringBuilder()
    for (b in digest) hex.append(String.format("%02x", b))
    return hex.toString().hashCode()
}
