/*
 * Describes one reaction change on an item at a list position: the requested status, the liked
 * state and count before it, and the confirmed liked state and count. withConfirmed builds a new
 * event from an old one with only the confirmed pair changed.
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
    /** Names the watch-list screen uses for the confirmed and previous reaction values. */
    val reacted: Boolean get() = confirmedLikedState
    val reactionCount: Long get() = confirmedLikeCount
    val previousReacted: Boolean get() = previousIsLiked
    val previousReactionCount: Long get() = previousLikeCount

    companion object {

        /**
         * Keeps id, position, request and previous values; for example an event with confirmed
         * (false, 9) and arguments (true, 10) yields one identical except confirmed (true, 10).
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
