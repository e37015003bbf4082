package tracking

import refresh.RefreshTracker

/** When the videos tab was asked to open, in ms since the epoch; the same value as [RefreshTracker.timestamp]. */
object ScreenTimer {
    var startTime: Long
        get() = RefreshTracker.timestamp
        set(value) { RefreshTracker.timestamp = value }
}
