/*
 * Describes one download: where to fetch it, where to store it and what extra data goes with it.
 */
package app.download2

import java.util.HashMap
import app.util.generateDownloadId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed to the ketch class name. By default, id comes from url, path and
 * fileName, so requests with the same three values share an id unless one is passed.
 */
@Serializable
@SerialName("com.ketch.internal.download.DownloadRequest")
data class DownloadRequest internal constructor(
    val url: String,
    val path: String,
    val fileName: String,
    val customTitle: String?,
    val tag: String,
    val id: Int = generateDownloadId(url, path, fileName),
    val headers: HashMap<String, String> = HashMap<String, String>(),
    val metaData: String = "",
    val supportPauseResume: Boolean = true,
    val targetActivityClassName: String? = null,
    val bundle: HashMap<String, String> = HashMap<String, String>()
)
