package app.download

/** What the user asked of a movie's download in the download sheets: start, pause, resume or cancel it. */
enum class DownloadStatus { IN_PROGRESS, PAUSED, RESUME, CANCELLED }
