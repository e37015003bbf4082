package app.shorts2

/**
 * Confirmed reaction state of one short, as returned by the reaction call.
 */
data class ShortsReactionPayload(
    val shortsId: Int,
    val likeCount: Long,
    val liked: Boolean,
)
