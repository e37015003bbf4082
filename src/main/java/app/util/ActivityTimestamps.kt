package app.util

import refresh.RefreshTracker

/**
 * Times kept for the main screen's tabs: when the videos tab was last shown, in wall-clock
 * milliseconds (0 until it is first shown). The same value as [RefreshTracker.timestamp], which
 * the videos tab reads to load itself once per visit.
 */
object ActivityTimestamps {
    var lastVisitMillis: Long
        get() = RefreshTracker.timestamp
        set(value) { RefreshTracker.timestamp = value }
}
