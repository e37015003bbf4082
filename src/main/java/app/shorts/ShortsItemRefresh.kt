package app.shorts

/**
 * A refreshed video URL for the item [itemId] that was at [position] when the refresh was asked.
 */
data class ShortsItemRefresh(
    val itemId: String,
    val position: Int,
    val videoUrl: String,
)
