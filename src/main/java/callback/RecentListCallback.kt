package callback

/** Implemented by the recent searches screen (RecentListActivity); its rows call the activity directly. */
interface RecentListCallback
