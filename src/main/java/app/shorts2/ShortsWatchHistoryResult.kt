/*
 * Holds a total view count and its display text, both nullable.
 */
package app.shorts2

data class ShortsWatchHistoryResult(
    val totalViewCount: Long?,
    val totalViewCountDisplayText: String?
)
