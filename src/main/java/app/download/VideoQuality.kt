package app.download

/** Download resolution of a video: SD is sent as resolution type 1, HD as 2. */
enum class VideoQuality {
    SD,
    HD
}
