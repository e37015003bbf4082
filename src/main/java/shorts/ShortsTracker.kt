package shorts

/** Remembers which item the plans prompt was last shown for (see ShortsItemKeyTracker). */
typealias ShortsTracker = app.shorts.ShortsItemKeyTracker
