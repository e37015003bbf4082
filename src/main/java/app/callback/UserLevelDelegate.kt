package app.callback

/** The host of the tier (user level) list built by UserLevelHolderFactory. */
interface UserLevelDelegate
