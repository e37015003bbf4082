package app.util

/**
 * Times kept for the main screen's tabs: when the videos tab was last shown, in wall-clock
 * milliseconds (0 until it is first shown).
 */
object ActivityTimestamps {
    @JvmField
    var lastVisitMillis: Long = 0L
}
