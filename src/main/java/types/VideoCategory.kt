package types

/**
 * The videos tab's content mode. [type] is the contentType sent for MOVIE and SERIES content
 * lists (ContentRequest(1), ContentRequest(2)); LIVE lists live channels instead.
 */
enum class VideoCategory(val type: Int) {
    MOVIE(1),
    SERIES(2),
    LIVE(3),
}
