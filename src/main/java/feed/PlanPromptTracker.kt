package feed

/** Remembers which item the plans prompt was last shown for (see ShortsItemKeyTracker). */
typealias PlanPromptTracker = app.shorts.ShortsItemKeyTracker
