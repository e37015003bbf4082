/*
 * Carries a confirmed view-count text for the row at a given position, tagged with that row's item
 * id.
 */
package app.shorts

data class ShortsWatchEvent(
    val itemId: String,
    val position: Int,
    val confirmedViewCountText: String
) {
    override fun toString(): String {
        return "ShortsWatchHistoryEvent(itemId=$itemId, position=$position, confirmedViewCountText=$confirmedViewCountText)"
    }
}
