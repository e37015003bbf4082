/*
 * Records one like request for an item at a list position, carrying the liked state and count from
 * before the request alongside the confirmed ones.
 */
package app.shorts

data class ShortsReactionEvent(
    val itemId: String,
    val position: Int,
    val requestedReactionStatus: Int,
    val previousIsLiked: Boolean,
    val previousLikeCount: Long,
    val confirmedLikedState: Boolean,
    val confirmedLikeCount: Long
) {
    companion object {

        /**
         * Returns a new event with only the two confirmed fields replaced, the same result as
         * copy() with those two arguments. JvmStatic lets Java call it on the class itself.
         */
        @JvmStatic
        fun withConfirmed(
            event: ShortsReactionEvent,
            confirmedLikedState: Boolean,
            confirmedLikeCount: Long
        ): ShortsReactionEvent {
            return ShortsReactionEvent(
                itemId = event.itemId,
                position = event.position,
                requestedReactionStatus = event.requestedReactionStatus,
                previousIsLiked = event.previousIsLiked,
                previousLikeCount = event.previousLikeCount,
                confirmedLikedState = confirmedLikedState,
                confirmedLikeCount = confirmedLikeCount
            )
        }
    }
}
