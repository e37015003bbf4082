/*
 * Describes one episode to download, keyed by episodeId within its task.
 */
package app.download3

data class DownloadMovieVO(val title: String, val downloadUrl: String, val type: Int, val resolution: String, val episodeId: Int)
