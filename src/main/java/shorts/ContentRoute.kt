package shorts

/**
 * Where a short's "watch full" link leads: a movie (1), a series (2) or one episode of a series
 * (3), by the item's contentType.
 */
enum class ContentRoute(val value: Int) {
    PLANS(1),
    PLAYLIST(2),
    LIBRARY(3);

    companion object {
        @JvmStatic
        fun of(value: Int?): ContentRoute? = values().firstOrNull { it.value == value }
    }
}
