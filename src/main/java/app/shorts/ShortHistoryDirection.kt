package app.shorts

/**
 * Which page of the watch history a request asks for.
 */
enum class ShortHistoryDirection {
    FIRST,
    NEXT,
    PREVIOUS,
}
