/*
 * Records one item's save toggle: the requested state, the prior state, the confirmed state and an
 * optional message.
 */
package app.shorts

data class ShortsSaveEvent(
    val itemId: String,
    val position: Int,
    val requestedSavedState: Boolean,
    val previousIsSaved: Boolean,
    val confirmedSavedState: Boolean,
    val message: String?
) {
    /**
     * Returns a copy with only the message replaced.
     */
    fun withMessage(message: String?): ShortsSaveEvent = copy(message = message)

    /** The confirmed saved state. */
    val saved: Boolean get() = confirmedSavedState
}
